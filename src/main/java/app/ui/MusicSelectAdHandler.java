/*
 * Reacts to banner ad load results for either the music selection screen or a dialog, with mode
 * deciding what target is cast to. Modes 0 and 1 take a MusicSelectActivity and any other mode
 * takes a Dialog. A mode-0 failure with ads enabled builds a fresh banner and gives it a mode-1
 * handler, so a second failure only hides the ad views instead of retrying again.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import com.norvera.R;
import com.norvera.activity.MusicSelectActivity;

import app.config.AppConfig;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public final class MusicSelectAdHandler extends AdListener {

    /**
     * Values 0 and 1 cast target to MusicSelectActivity and any other value casts it to Dialog, so
     * a target of the wrong type throws ClassCastException in either callback.
     */
    public final int mode;
    public final Object target;

    public MusicSelectAdHandler(Object activity , int mode) {
        this.mode = mode;
        this.target = activity;
    }


    @Override
    public final void onAdLoaded() {
        MusicSelectActivity musicSelectActivity;
        switch (this.mode) {
            case 0:
                musicSelectActivity = (MusicSelectActivity) this.target;
                musicSelectActivity.findViewById(R.id.adContainer).setVisibility(View.GONE);
                return;
            case 1:
                musicSelectActivity = (MusicSelectActivity) this.target;
                musicSelectActivity.findViewById(R.id.adContainer).setVisibility(View.GONE);
                return;
            // Only the dialog case also makes its host cancelable once the ad loads.
            default:
                ((Dialog)this.target).setCancelable(true);
                ((Dialog)this.target).findViewById(R.id.adContainer).setVisibility(View.GONE);
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        MusicSelectActivity musicSelectActivity;
        switch (this.mode) {
            case 0:
                // Retry path: the old banner is replaced in adContainer by a new AdView sized by
                // the activity's getAdSize, and the activity's adView field now points to the new
                // one.
                if (AppConfig.adsEnabled) {
                    MusicSelectActivity activity = (MusicSelectActivity) this.target;
                    activity.adView = new AdView(activity);
                    activity.adView.setAdUnitId(activity.getString(R.string.banner_id));
                    activity.adContainer.removeAllViews();
                    activity.adContainer.addView(activity.adView);
                    AdSize adSize = activity.getAdSize();
                    activity.adView.setAdSize(adSize);
                    AdRequest.Builder requestBuilder = new AdRequest.Builder();
                    AdRequest adRequest = requestBuilder.build();
                    activity.adView.loadAd(adRequest);
                    // The retry's listener uses mode 1, so its failure branch hides the views
                    // rather than building a third banner, which limits this to one retry.
                    activity.adView.setAdListener(new MusicSelectAdHandler(activity, 1));
                    return;
                }
                ((MusicSelectActivity) this.target).findViewById(R.id.adContainer).setVisibility(View.GONE);
                ((MusicSelectActivity) this.target).findViewById(R.id.adView).setVisibility(View.GONE);
                return;

            case 1:
                musicSelectActivity = (MusicSelectActivity) this.target;
                musicSelectActivity.findViewById(R.id.adContainer).setVisibility(View.GONE);
                ((MusicSelectActivity) this.target).findViewById(R.id.adView).setVisibility(View.GONE);
                return;
            default:
                ((Dialog)this.target).findViewById(R.id.adContainer).setVisibility(View.GONE);
                ((Dialog)this.target).findViewById(R.id.adView).setVisibility(View.GONE);
        }
    }
}
