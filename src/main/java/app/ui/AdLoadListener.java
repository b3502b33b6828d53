package app.ui;

import adloading.AdListenerBase;
import adloading.AdLoadFailure;
import adloading.AdLoaderBuilder;
import adloading.AdLoaderHandle;

import adrequest.AdRequestBuilder;
import adrequest.AdRequestData;
import adrequest.AdRequestHelper;
import adrequest.AdsInitializer;

import adsupport.AdErrorLogger;
import adsupport.AdExecutor;

import android.content.Context;
import android.os.RemoteException;

import app.runtime.AdFlagsHolder;
import app.runtime.AdRunnable;
import app.runtime.MobileAdsInit;

import com.norvera.activity.ShareVideoActivity;

import config.AppConfig;

/**
 * Handles ad load failures on the share screen. Mode 0 retries once with a native ad. Its retry
 * uses a mode 1 listener, so a second failure only hides the ad area and never loops.
 */
public final class AdLoadListener extends AdListenerBase {
    public final int mode;
    public final ShareVideoActivity activity;

    public AdLoadListener(ShareVideoActivity shareVideoActivity, int i) {
        super();
        this.mode = i;
        this.activity = shareVideoActivity;
    }

    @Override
    public final void onLoadFailed(AdLoadFailure loadFailure) {
        ShareVideoActivity shareVideoActivity = this.activity;
        switch (this.mode) {
            case 0:
                // Retries with a native ad, or hides the ad area when ads are off
                if (AppConfig.adsEnabled) {
                    int i = ShareVideoActivity.adState;
                    AdLoaderBuilder adLoaderBuilder = new AdLoaderBuilder(shareVideoActivity, shareVideoActivity.getString(2131886118));
                    adLoaderBuilder.setNativeCallback(new NativeAdLoadedListener(shareVideoActivity, 0));
                    adLoaderBuilder.setListener(new AdLoadListener(shareVideoActivity, 1));
                    AdLoaderHandle loader = adLoaderBuilder.build();
                    AdRequestBuilder adRequestBuilder = new AdRequestBuilder();
                    adRequestBuilder.testDevices.add("TEST_DEVICE_ID_PLACEHOLDER");
                    AdRequestData adRequest = new AdRequestData(adRequestBuilder);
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
