/*
 * Receives a loaded native ad and fills the progress screen's TemplateView with it, using default
 * styles.
 */
package app.ui;

import app.nativead.NativeAdStyles;

import com.google.android.gms.ads.nativead.NativeAd;
import com.norvera.R;
import com.norvera.activity.ProgressActivity;
import com.norvera.nativead.TemplateView;

/** Shows the progress screen's native ad and keeps it on the activity, which destroys it. */
public final class NativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final ProgressActivity activity;

    public NativeAdListener(ProgressActivity activity, int mode) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // An ad that arrives after the screen has been destroyed is destroyed at once, because
        // nothing else would release it.
        if (activity.isDestroyed()) {
            nativeAd.destroy();
            return;
        }
        activity.nativeAd = nativeAd;
        TemplateView template = (TemplateView) activity.findViewById(R.id.my_template);
        // Default styles leave the template's own background in place.
        template.setStyles(new NativeAdStyles());
        template.setNativeAd(nativeAd);
    }
}
