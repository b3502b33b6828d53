package app.ui;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.AdLoader;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.internal.AdRequestHelper;
import com.google.android.gms.ads.internal.AdsInitializer;

import com.google.android.gms.ads.internal.AdErrorLogger;
import com.google.android.gms.ads.internal.AdExecutor;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.AdFlagsHolder;
import com.google.android.gms.ads.internal.AdRunnable;
import com.google.android.gms.ads.internal.MobileAdsInit;

import com.norvera.activity.ShareVideoActivity;

import app.config.AppConfig;

/**
 * Handles ad load failures on the share screen. Mode 0 retries once with a native ad. Its retry
 * uses a mode 1 listener, so a second failure only hides the ad area and never loops.
 */
public final class AdLoadListener extends AdListener {
    public final int mode;
    public final ShareVideoActivity activity;

    public AdLoadListener(ShareVideoActivity shareVideoActivity, int i) {
        super();
        this.mode = i;
        this.activity = shareVideoActivity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadFailure) {
        ShareVideoActivity shareVideoActivity = this.activity;
        switch (this.mode) {
            case 0:
                // Retries with a native ad, or hides the ad area when ads are off
                if (AppConfig.adsEnabled) {
                    int i = ShareVideoActivity.adState;
                    AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(shareVideoActivity, shareVideoActivity.getString(2131886118));
                    adLoaderBuilder.forNativeAd(new NativeAdLoadedListener(shareVideoActivity, 0));
                    adLoaderBuilder.withAdListener(new AdLoadListener(shareVideoActivity, 1));
                    AdLoader loader = adLoaderBuilder.build();
                    AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                    adRequestBuilder.testDevices.add("TEST_DEVICE_ID_PLACEHOLDER");
                    AdRequest adRequest = new AdRequest(adRequestBuilder);
                    Context context = loader.context;
                    MobileAdsInit.init(context);
                    // Loads on the ad executor only when both flags are set; otherwise it calls
                    // the service directly on this thread.
                    if (((Boolean) AdFlagsHolder.asyncLoadEnabled.get()).booleanValue() && ((Boolean) AdsInitializer.instance.flags.get(MobileAdsInit.asyncLoadFlag)).booleanValue()) {
                        AdExecutor.executor.execute(new AdRunnable(14, loader, adRequest));
                        return;
                    }
                    try {
                        loader.service.loadAd(AdRequestHelper.create(context, adRequest));
                        return;
                    } catch (RemoteException e) {
                        AdErrorLogger.logError();
                        return;
                    }
                }
                // With ads off, both ad views are set to GONE so they release their layout space.
                shareVideoActivity.findViewById(2131296692).setVisibility(8);
                shareVideoActivity.findViewById(2131296536).setVisibility(8);
                return;
            default:
                shareVideoActivity.findViewById(2131296692).setVisibility(8);
                shareVideoActivity.findViewById(2131296536).setVisibility(8);
                return;
        }
    }
}
