// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which is not served here.
// The app's recovered code runs the SDK's AdLoader.loadAd body inline; this package holds the few
// internals that body names, under the names the app gives them, and nothing more.
package com.google.android.gms.ads.internal;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

/** The loader's ad service: no ad is served, so every load fails with no fill on the main looper. */
public final class AdLoaderService {
    private final String adUnitId;
    private final AdListener listener;

    public AdLoaderService(String adUnitId, AdListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void loadAd(AdRequest request) throws RemoteException {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailedToLoad(
                new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill for ad unit " + adUnitId + ".")));
    }
}
