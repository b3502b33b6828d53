package app.ui;

import com.norvera.activity.StartActivity;

import java.util.ArrayList;

/**
 * SplashCoroutine passes type 0 to MobileAds. a() changes no state for either type.
 */
public final class AdsInitializer implements w1.b_2 {
    public final int type;

    public AdsInitializer(int i) {
        this.type = i;
    }

    private void reset() {

    }

    @Override
    public final void a() {
        switch (this.type) {
            case 0:
                break;
            default: {
                ArrayList list = StartActivity.imageList;
                break;
            }
        }
    }
}
