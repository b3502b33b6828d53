// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which is not served here.
// The app's recovered code runs the SDK's AdLoader.loadAd body inline; this package holds the few
// internals that body names, under the names the app gives them, and nothing more.
package com.google.android.gms.ads.internal;

/** Client-side settings store, read as holder or instance, its store as settings or flags. */
public final class AdsInitializer {
    public static final AdsInitializer holder = new AdsInitializer();
    public static final AdsInitializer instance = holder;

    public final Settings settings = new Settings();
    public final Settings flags = settings;

    private AdsInitializer() {
    }

    public static final class Settings {
        public Boolean read(AdKey key) {
            return key.defaultValue;
        }

        public Boolean isEnabled(AdKey key) {
            return read(key);
        }

        public Boolean get(AdKey key) {
            return read(key);
        }
    }
}
