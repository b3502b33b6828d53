// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which is not served here.
// The app's recovered code runs the SDK's AdLoader.loadAd body inline; this package holds the few
// internals that body names, under the names the app gives them, and nothing more.
package com.google.android.gms.ads.internal;

import android.os.RemoteException;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

/** A load queued on the background executor; the leading int is the shrinker's class id. */
public final class AdRunnable implements Runnable {
    private final AdLoader loader;
    private final AdRequest request;

    public AdRunnable(int kind, AdLoader loader, AdRequest request) {
        this.loader = loader;
        this.request = request;
    }

    @Override
    public void run() {
        try {
            loader.adService.loadAd(AdRequestHelper.buildRequest(loader.context, request));
        } catch (RemoteException e) {
            AdErrorLogger.logError();
        }
    }
}
