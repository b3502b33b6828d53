/*
 * Holds app-wide ad and feature switches in static fields that every screen shares. A lazily
 * created single instance offers showAd, which passes control straight on to the given
 * AfterAdRunnable.
 */
package app.config;

import android.app.Activity;

import app.ui.AfterAdRunnable;

/**
 * Remote feature flags and the interstitial manager. The string flags count as on only when they
 * equal "true", ignoring case; until the home config sets them they are empty, so off. The ads SDK
 * is a stand-in that serves no interstitial, so there is never one to show before the next step.
 */
public final class AppConfig {
    public static boolean initialized;
    public static boolean effectAdEnabled;
    public static boolean adsEnabled;
    public static boolean exitAdEnabled;
    public static String moreAppsEnabled = "";
    public static String promoBannerEnabled = "";
    public static String nativeAdEnabled = "";
    public static String fullScreenDialog = "";

    private static AppConfig instance;

    /**
     * Synchronized, so two threads that call it first at the same time still get one shared
     * instance.
     */
    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    /** Nothing to load: the stand-in SDK serves no interstitial. */
    public void initialize(Activity activity) {
    }

    /** No interstitial is ever loaded, so the next step runs at once. */
    public void showAd(Activity activity, AfterAdRunnable next) {
        // next runs on the caller's thread before showAd returns, so code written after a showAd
        // call runs after the next step.
        next.run();
    }
}
