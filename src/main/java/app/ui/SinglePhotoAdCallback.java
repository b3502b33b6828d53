/*
 * Listens for ad events on the single-photo effect screen and has four failure behaviours, chosen
 * by mode. Mode 0 serves the bottom banner and only hides the native placeholder on failure. Modes
 * 1 and 2 serve native ads in the fullscreen dialog: mode 1 retries once with the native
 * fullscreen unit under a mode 2 listener, and mode 2 hides the dialog's ad frame. Any other mode
 * builds a fresh banner in the banner container under a mode 0 listener. Each retry installs a
 * listener whose own failure branch does not retry again.
 */
package app.ui;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import app.config.AppConfig;

import com.norvera.R;
import com.norvera.activity.SinglePhotoEffectActivity;

public final class SinglePhotoAdCallback extends AdListener {

    public final int mode;
    public final SinglePhotoEffectActivity activity;

    public SinglePhotoAdCallback(SinglePhotoEffectActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        SinglePhotoEffectActivity activity = this.activity;
        switch (mode) {
            case 0: {
            activity.findViewById(R.id.native_ad_layout).setVisibility(View.GONE);
            return;
            }
            case 1: {
            if (AppConfig.adsEnabled) {
                int initialIndex = SinglePhotoEffectActivity.INITIAL_INDEX;
                // The retried ad goes to a SinglePhotoCallback in mode 3, which shows it in the
                // dialog's template view through the same branch that mode 2 uses.
                AdLoader.Builder builder = new AdLoader.Builder(activity, activity.getString(R.string.native_fullscreen));
                builder.forNativeAd(new SinglePhotoCallback(activity, 3));
                builder.withAdListener(new SinglePhotoAdCallback(activity, 2));
                AdLoader adLoader = builder.build();
                AdRequest.Builder requestBuilder = new AdRequest.Builder();
                requestBuilder.testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
                AdRequest adRequest = requestBuilder.build();
                adLoader.loadAd(adRequest);
                return;
            }
            // With ads disabled, the dialog's ad frame and its placeholder are both hidden, so the
            // dialog shows no empty ad slot.
            activity.fullscreenDialog.findViewById(R.id.native_ad_frame).setVisibility(View.GONE);
            activity.fullscreenDialog.findViewById(R.id.native_ad_layout).setVisibility(View.GONE);
            return;
            }
            case 2: {
                activity.fullscreenDialog.findViewById(R.id.native_ad_frame).setVisibility(View.GONE);
                activity.fullscreenDialog.findViewById(R.id.native_ad_layout).setVisibility(View.GONE);
                break;
            }
            default: {
                if (AppConfig.adsEnabled) {
                    int initialIndex = SinglePhotoEffectActivity.INITIAL_INDEX;
                    activity.getClass();
                    activity.adView = new AdView(activity);
                    activity.adView.setAdUnitId(activity.getString(R.string.banner));
                    // Emptying the container before adding to it keeps only one banner in it.
                    activity.bannerContainer.removeAllViews();
                    activity.bannerContainer.addView(activity.adView);
                    AdSize adSize = activity.getAdSize();
                    activity.adView.setAdSize(adSize);
                    // This banner request carries no extras bundle, unlike the collapsible one in
                    // the elderex screen.
                    AdRequest.Builder requestBuilder = new AdRequest.Builder();
                    AdRequest adRequest = requestBuilder.build();
                    activity.adView.loadAd(adRequest);
                    activity.adView.setAdListener(new SinglePhotoAdCallback(activity, 0));
                    return;
                }
                // With ads off, this branch hides only the screen's native placeholder and leaves
                // the banner container as it is.
                activity.findViewById(R.id.native_ad_layout).setVisibility(View.GONE);
                return;
            }
        }
    }

    @Override
    public void onAdLoaded() {
        // On a successful load, modes 0 and 3 hide the screen's placeholder layout. Modes 1 and 2
        // change no views here, because the native ad callback hides the dialog's placeholder
        // itself.
        switch (mode) {
            case 0: {
            activity.findViewById(R.id.native_ad_layout).setVisibility(View.GONE);
            return;
            }
            case 3: {
                activity.findViewById(R.id.native_ad_layout).setVisibility(View.GONE);
                return;
            }
            default: {
                return;
            }
        }
    }
}
