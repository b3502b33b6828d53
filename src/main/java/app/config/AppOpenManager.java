/*
 * The constructor keeps nothing. showAd runs the given AfterAdRunnable at once, on the calling
 * thread, before it returns.
 */
package app.config;

import android.app.Activity;
import android.app.Application;

import app.ui.AfterAdRunnable;

/**
 * The app-open ad manager. The ads SDK is a stand-in that serves no app-open ad, so there is never
 * one to show and the next step runs at once.
 */
public final class AppOpenManager {
    public AppOpenManager(Application application) {
    }

    public void showAd(Activity activity, AfterAdRunnable next) {
        next.run();
    }
}
