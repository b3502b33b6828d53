/*
 * Handles only the saved-videos banner's load failure. On failure it takes the banner view out of
 * the layout.
 */
package app.ui;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.norvera.R;
import com.norvera.activity.SavedVideoActivity;

/** Hides the saved-videos screen's banner area when no banner loads. */
public final class SavedVideoAdListener extends AdListener {
    public final SavedVideoActivity activity;

    public SavedVideoAdListener(SavedVideoActivity activity, int mode) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // GONE frees the banner's space, so the list can use it. Nothing in this listener makes
        // the banner visible again.
        activity.findViewById(R.id.adView).setVisibility(View.GONE);
    }
}
