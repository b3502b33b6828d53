// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which is not served here.
// The app's recovered code runs the SDK's AdLoader.loadAd body inline; this package holds the few
// internals that body names, under the names the app gives them, and nothing more.
package com.google.android.gms.ads.internal;

/** A named on/off setting of the ads client. */
public final class AdKey {
    final boolean defaultValue;

    AdKey(boolean defaultValue) {
        this.defaultValue = defaultValue;
    }
}
