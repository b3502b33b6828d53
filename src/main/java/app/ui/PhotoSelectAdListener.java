/*
 * Handles only a failed load: the picker's adView is set to GONE, which also frees its layout
 * space. A loaded banner stays as it is.
 */
package app.ui;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.norvera.R;
import com.norvera.activity.PhotoSelectActivity;

/** Hides the photo picker's banner area when no banner loads. */
public final class PhotoSelectAdListener extends AdListener {
    public final PhotoSelectActivity activity;

    public PhotoSelectAdListener(PhotoSelectActivity activity, int mode) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        activity.findViewById(R.id.adView).setVisibility(View.GONE);
    }
}
