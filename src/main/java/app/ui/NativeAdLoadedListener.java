/*
 * Receives a loaded native ad for ShareVideoActivity and shows it in the template view. Both mode
 * branches run the same steps. If the activity is already destroyed, the ad is destroyed and
 * nothing is shown. Otherwise the ad is stored on the activity, the TemplateView is made visible,
 * native_ad_layout is hidden, and the template gets styles with a null background before the ad is
 * bound. AdLoadListener creates it in mode 0 for its retry request.
 */
package app.ui;

import com.norvera.R;

import com.google.android.gms.ads.nativead.NativeAd;

import android.view.View;

import app.nativead.NativeAdStyles;

import com.norvera.activity.ShareVideoActivity;
import com.norvera.nativead.TemplateView;


public final class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final int mode;
    public final ShareVideoActivity activity;

    public NativeAdLoadedListener(ShareVideoActivity shareVideoActivity, int position) {
        this.mode = position;
        this.activity = shareVideoActivity;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        switch (this.mode) {
            case 0: {
                ShareVideoActivity shareVideoActivity = this.activity;
                // An ad that arrives after the activity is gone is destroyed here, because no view
                // will hold it.
                if (shareVideoActivity.isDestroyed()) {
                    nativeAd.destroy();
                    return;
                }
                // Storing the ad on the activity keeps a reference to it after this callback
                // returns.
                shareVideoActivity.nativeAd = nativeAd;
                NativeAdStyles styles = new NativeAdStyles();
                styles.background = null;
                TemplateView template = (TemplateView) shareVideoActivity.findViewById(R.id.my_template);
                template.setVisibility(View.VISIBLE);
                shareVideoActivity.findViewById(R.id.native_ad_layout).setVisibility(View.GONE);
                // Styles are applied before the ad is set on the template.
                template.setStyles(styles);
                template.setNativeAd(nativeAd);
                return;
            }
            default: {
                ShareVideoActivity shareVideoActivity = this.activity;
                if (shareVideoActivity.isDestroyed()) {
                    nativeAd.destroy();
                    return;
                }
                shareVideoActivity.nativeAd = nativeAd;
                NativeAdStyles styles = new NativeAdStyles();
                styles.background = null;
                TemplateView template = (TemplateView) shareVideoActivity.findViewById(R.id.my_template);
                template.setVisibility(View.VISIBLE);
                shareVideoActivity.findViewById(R.id.native_ad_layout).setVisibility(View.GONE);
                template.setStyles(styles);
                template.setNativeAd(nativeAd);
                return;
            }
        }
    }
}
