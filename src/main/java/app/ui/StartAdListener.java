/*
 * Handles only the home screen ad's load failure. On failure it collapses the native ad area,
 * leaving the rest of the home screen as it was.
 */
package app.ui;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.norvera.R;
import com.norvera.activity.StartActivity;

/**
 * Home screen. Mode 1 listens to the home native ad and hides its area when none loads; mode 0 only
 * carries the activity to the project grid.
 */
public final class StartAdListener extends AdListener {
    public final StartActivity activity;

    public StartAdListener(StartActivity activity, int mode) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // The same area is made visible by StartAdLoadListener once an ad arrives, so whichever
        // callback fires decides the final state.
        activity.findViewById(R.id.native_ad_layout).setVisibility(View.GONE);
    }
}
