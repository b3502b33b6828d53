/*
 * Handles only the failure of the progress screen's ad load. On failure it removes the ad area
 * from the layout.
 */
package app.ui;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.norvera.R;
import com.norvera.activity.ProgressActivity;

/** Hides the progress screen's ad area when no native ad loads. */
public final class ProgressAdLoader extends AdListener {
    public final ProgressActivity activity;

    public ProgressAdLoader(ProgressActivity activity, int mode) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // GONE, unlike INVISIBLE, frees the space as well, so the rest of the screen closes up.
        // Nothing in this listener shows the area again.
        activity.findViewById(R.id.layoutProgressAds).setVisibility(View.GONE);
    }
}
