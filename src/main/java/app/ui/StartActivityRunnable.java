/*
 * Runs start-screen setup in two steps chosen by mode. Mode 0 starts Mobile Ads initialization and
 * then posts a mode-1 copy to the UI thread. There AppConfig is initialized only while
 * AppConfig.initialized is false, and the flag is set afterward.
 */
package app.ui;

import com.google.android.gms.ads.MobileAds;
import com.norvera.activity.StartActivity;

import app.config.AppConfig;

public final class StartActivityRunnable implements Runnable {
    public final int mode;
    public final StartActivity activity;

    public StartActivityRunnable(StartActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                MobileAds.initialize(this.activity, new AdsInitializer(1));

                this.activity.runOnUiThread(new StartActivityRunnable(activity, 1));

                return;
            default:
                if (!AppConfig.initialized) {
                    AppConfig.getInstance().initialize(this.activity);
                    AppConfig.initialized = true;
                }
        }
    }
}
