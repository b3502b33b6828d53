// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which is not served here.
// The app's recovered code runs the SDK's AdLoader.loadAd body inline; this package holds the few
// internals that body names, under the names the app gives them, and nothing more.
package com.google.android.gms.ads.internal;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AdFlagsHolder {
    /** Background loading switch, read under three names; off, so loads go straight to the service. */
    public static final AtomicBoolean flag = new AtomicBoolean(false);
    public static final AtomicBoolean asyncLoadEnabled = flag;
    public static final AtomicBoolean backgroundLoading = flag;

    private AdFlagsHolder() {
    }
}
