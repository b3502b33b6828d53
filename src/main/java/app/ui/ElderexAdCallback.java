/*
 * Listens for ad events on the elderex screen's banner, and the mode field picks how it reacts. In
 * mode 0, a failed load with ads enabled builds a new AdView with the banner unit and the
 * activity's ad size, swaps it into the ad container, requests a collapsible banner and attaches a
 * mode 1 listener. With ads off, it hides both ad areas instead. Any other mode only hides both
 * areas on failure, so a chain that starts in mode 0 retries once at most. On a successful load,
 * every mode hides the native ad placeholder layout.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.ads.mediation.admob.AdMobAdapter;
import app.config.AppConfig;

import com.norvera.R;
import com.norvera.activity.ElderexActivity;

public final class ElderexAdCallback extends AdListener {

    public final int mode;
    public final ElderexActivity activity;

    public ElderexAdCallback(ElderexActivity elderexActivity, int mode) {
        this.mode = mode;
        this.activity = elderexActivity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        ElderexActivity activity = this.activity;
        switch (mode) {
            case 0: {
            if (AppConfig.adsEnabled) {
                String[] categories = ElderexActivity.categories;
                activity.getClass();
                activity.adView = new AdView(activity);
                activity.adView.setAdUnitId(activity.getString(R.string.banner));
                // Clearing the container first leaves only the new banner in it.
                activity.adContainer.removeAllViews();
                activity.adContainer.addView(activity.adView);
                AdSize adSize = activity.getAdSize();
                activity.adView.setAdSize(adSize);
                // Requests a collapsible banner anchored at the bottom
                Bundle extras = new Bundle();
                extras.putString("collapsible", "bottom");
                AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                AdRequest adRequest = adRequestBuilder.build();
                activity.adView.loadAd(adRequest);
                // Because the new listener is in mode 1, a second failure hides the ad areas
                // instead of building yet another banner.
                activity.adView.setAdListener(new ElderexAdCallback(activity, 1));
                return;
            }
            // With ads turned off, both the native ad layout and the banner container are hidden,
            // so no empty space stays on screen.
            activity.findViewById(R.id.native_ad_layout).setVisibility(View.GONE);
            activity.findViewById(R.id.adContainer).setVisibility(View.GONE);
            return;
            }
            default: {
                activity.findViewById(R.id.native_ad_layout).setVisibility(View.GONE);
                activity.findViewById(R.id.adContainer).setVisibility(View.GONE);
                break;
            }
        }
    }

    @Override
    public final void onAdLoaded() {
        switch (mode) {
            case 0: {
            activity.findViewById(R.id.native_ad_layout).setVisibility(View.GONE);
            return;
            }
            default: {
                activity.findViewById(R.id.native_ad_layout).setVisibility(View.GONE);
                return;
            }
        }
    }
}
