/*
 * Handles only a failed load: the editor's adView is set to GONE, which also frees its layout
 * space. A successful load leaves the banner as it is.
 */
package app.ui;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.norvera.R;
import com.norvera.activity.VideoEffectActivity;

/** Hides the video-effect editor's banner area when no banner loads. */
public final class AdEventListener extends AdListener {
    public final VideoEffectActivity activity;

    public AdEventListener(VideoEffectActivity activity, int mode) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        activity.findViewById(R.id.adView).setVisibility(View.GONE);
    }
}
