/*
 * Receives the loaded home native ad and places it in the template view. If the activity is
 * already destroyed, it discards the ad instead.
 */
package app.ui;

import android.view.View;

import app.nativead.NativeAdStyles;

import com.google.android.gms.ads.nativead.NativeAd;
import com.norvera.R;
import com.norvera.activity.StartActivity;
import com.norvera.nativead.TemplateView;

/** Shows the home native ad and keeps it on the activity, which destroys it in onDestroy. */
public final class StartAdLoadListener implements NativeAd.OnNativeAdLoadedListener {
    public final StartActivity activity;

    public StartAdLoadListener(StartActivity activity, int mode) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // An ad can arrive after the screen is gone. Destroying it here frees it, because the
        // activity's onDestroy has already run and will not destroy it.
        if (activity.isDestroyed()) {
            nativeAd.destroy();
            return;
        }
        activity.nativeAd = nativeAd;
        TemplateView template = (TemplateView) activity.findViewById(R.id.my_template);
        // Styles are applied before the ad is bound, so the template draws the ad with them.
        template.setStyles(new NativeAdStyles());
        template.setNativeAd(nativeAd);
        // Undoes the GONE that StartAdListener sets when a load fails.
        activity.findViewById(R.id.native_ad_layout).setVisibility(View.VISIBLE);
    }
}
