/*
 * Listens for the end of Mobile Ads SDK initialization. The type fixed at construction picks a
 * switch branch, and neither branch reads the status passed in.
 */
package app.ui;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.norvera.activity.StartActivity;

import java.util.ArrayList;

/**
 * SplashCoroutine passes type 0 to MobileAds. onInitializationComplete changes no state for either
 * type.
 */
public final class AdsInitializer implements OnInitializationCompleteListener {
    public final int type;

    public AdsInitializer(int type) {
        this.type = type;
    }

    private void reset() {

    }

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        // Any type other than 0 takes the default branch, which only reads
        // StartActivity.projectList into a local variable.
        switch (this.type) {
            case 0:
                break;
            default: {
                ArrayList projectList = StartActivity.projectList;
                break;
            }
        }
    }
}
