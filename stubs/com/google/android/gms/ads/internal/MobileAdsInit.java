// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which is not served here.
// The app's recovered code runs the SDK's AdLoader.loadAd body inline; this package holds the few
// internals that body names, under the names the app gives them, and nothing more.
package com.google.android.gms.ads.internal;

import android.content.Context;

public final class MobileAdsInit {
    /** "Load ads on the background executor", read under three names; off. */
    public static final AdKey adKey = new AdKey(false);
    public static final AdKey asyncLoadFlag = adKey;
    public static final AdKey backgroundLoadKey = adKey;

    private MobileAdsInit() {
    }

    /** The stand-in's settings need no set-up from the context. */
    public static void initialize(Context context) {
    }

    public static void init(Context context) {
        initialize(context);
    }
}
