/*
 * Only sets the splash's isReady flag to true; the move home happens wherever that flag is
 * checked.
 */
package app.task;

import com.norvera.activity.SplashActivity;

/**
 * Runs on the UI thread once Mobile Ads has been started: from then on the splash may go home.
 */
public final class ActivityRunnable implements Runnable {
    public final SplashActivity activity;
    public final int mode;

    public ActivityRunnable(SplashActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void run() {
        activity.isReady.set(true);
    }
}
