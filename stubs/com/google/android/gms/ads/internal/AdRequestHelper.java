// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which is not served here.
// The app's recovered code runs the SDK's AdLoader.loadAd body inline; this package holds the few
// internals that body names, under the names the app gives them, and nothing more.
package com.google.android.gms.ads.internal;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/** Turns a request into what the service takes; the stand-in's service takes the request itself. */
public final class AdRequestHelper {
    private AdRequestHelper() {
    }

    public static AdRequest buildRequest(Context context, AdRequest request) {
        return request;
    }

    public static AdRequest toRequestParcel(Context context, AdRequest request) {
        return buildRequest(context, request);
    }

    public static AdRequest toParcel(Context context, AdRequest request) {
        return buildRequest(context, request);
    }

    public static AdRequest create(Context context, AdRequest request) {
        return buildRequest(context, request);
    }
}
