/*
 * Reacts to ad load failures on ShareVideoActivity. Mode 0 handles the first request. On failure,
 * if AppConfig.adsEnabled, it starts a native ad request whose listeners are a
 * NativeAdLoadedListener and a new AdLoadListener in mode 1; otherwise it hides the ad frame and
 * layout. Any other mode, including that retry, only hides both views, so a failing chain makes at
 * most one retry.
 */
package app.ui;

import android.view.View;

import com.norvera.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.AdLoader;

import com.google.android.gms.ads.AdRequest;

import com.norvera.activity.ShareVideoActivity;

import app.config.AppConfig;

public final class AdLoadListener extends AdListener {
    public final int mode;
    public final ShareVideoActivity activity;

    public AdLoadListener(ShareVideoActivity shareVideoActivity, int mode) {
        super();
        this.mode = mode;
        this.activity = shareVideoActivity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadFailure) {
        ShareVideoActivity shareVideoActivity = this.activity;
        switch (this.mode) {
            case 0:
                // Retries with a native ad, or hides the ad area when ads are off
                if (AppConfig.adsEnabled) {
                    int adState = ShareVideoActivity.adState;
                    AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(shareVideoActivity, shareVideoActivity.getString(R.string.admob_native_retry));
                    adLoaderBuilder.forNativeAd(new NativeAdLoadedListener(shareVideoActivity, 0));
                    // The retry listener is created in mode 1, so a second failure hides the ad
                    // views rather than retrying again.
                    adLoaderBuilder.withAdListener(new AdLoadListener(shareVideoActivity, 1));
                    AdLoader loader = adLoaderBuilder.build();
                    AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                    // The retry request is built with a fixed test device id added to
                    // testDeviceIds.
                    adRequestBuilder.testDeviceIds.add("TEST_DEVICE_ID_PLACEHOLDER");
                    AdRequest adRequest = adRequestBuilder.build();
                    loader.loadAd(adRequest);
                    return;
                }
                // With ads off, both ad views are set to GONE so they take no layout space.
                shareVideoActivity.findViewById(R.id.native_ad_frame).setVisibility(View.GONE);
                shareVideoActivity.findViewById(R.id.native_ad_layout).setVisibility(View.GONE);
                return;
            default:
                shareVideoActivity.findViewById(R.id.native_ad_frame).setVisibility(View.GONE);
                shareVideoActivity.findViewById(R.id.native_ad_layout).setVisibility(View.GONE);
                return;
        }
    }
}
