/*
 * Both outcomes end with setCancelable(true), so Back or a tap outside can close the sheet
 * afterwards. Only a failed load also hides bottom_layout.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.norvera.R;
import com.norvera.activity.StartActivity;

/**
 * The exit sheet's banner. The sheet may be closed once the banner has loaded; when none loads its
 * ad area is hidden and the sheet may be closed as well.
 */
public final class ExitBannerListener extends AdListener {
    public final Dialog dialog;

    public ExitBannerListener(StartActivity activity, Dialog dialog, FrameLayout container) {
        this.dialog = dialog;
    }

    @Override
    public void onAdLoaded() {
        dialog.setCancelable(true);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // Looked up through the dialog, so it searches the sheet's own content rather than the
        // activity's layout.
        dialog.findViewById(R.id.bottom_layout).setVisibility(View.GONE);
        dialog.setCancelable(true);
    }
}
