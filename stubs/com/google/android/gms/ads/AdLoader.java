// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which is not served here.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.AdLoaderService;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Native-ad loader. The app runs the SDK's own load path inline on context and the service (read
 * as adService, delegate or service); the service answers every load with a no-fill failure.
 */
public class AdLoader {
    public final Context context;
    public final AdLoaderService adService;
    public final AdLoaderService delegate;
    public final AdLoaderService service;

    AdLoader(Context context, AdLoaderService service) {
        this.context = context;
        this.adService = service;
        this.delegate = service;
        this.service = service;
    }

    public static class Builder {
        private final Context context;
        private final String adUnitId;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        /** No native ad is ever loaded, so this listener is never called. */
        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(context, new AdLoaderService(adUnitId, adListener));
        }
    }
}
