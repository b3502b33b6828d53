/*
 * Acts as both a review-info success listener and a consent-form dismissed listener, with mode
 * telling which activity owner is. On review success it launches the review flow through the share
 * screen's review manager. On consent dismissal it starts the ads SDK, on the splash screen for
 * mode 5 and on the home screen otherwise, but only when consent allows ads.
 */
package providers;

import android.app.Activity;

import app.ui.MultiHandler;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.norvera.activity.ShareVideoActivity;
import com.norvera.activity.SplashActivity;
import com.norvera.activity.StartActivity;

/**
 * Mode 4: the share screen's review request succeeded, so the review flow is launched. Modes 5 and
 * 6: consent gathering ended on the splash or the home screen; ads are started there when they may
 * be requested. Mode 7: only carries the favourites screen to its list rows.
 */
public final class BackgroundProvider implements OnSuccessListener<ReviewInfo>, ConsentForm.OnConsentFormDismissedListener {
    public final Activity activity;
    public final int mode;

    public BackgroundProvider(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    /**
     * The cast assumes owner is a ShareVideoActivity, so this callback is only valid for that
     * screen's instance.
     */
    @Override
    public void onSuccess(ReviewInfo reviewInfo) {
        ((ShareVideoActivity) activity).reviewManager.launchReviewFlow(activity, reviewInfo);
    }

    @Override
    public void onConsentFormDismissed(FormError error) {
        // The dismissal error is not inspected. Whether ads may be requested is read from the
        // ConsentInformation held in MultiHandler.instance.target, which must be set before the
        // form closes.
        if (!((ConsentInformation) MultiHandler.instance.target).canRequestAds()) {
            return;
        }
        // Any mode other than 5 is treated as the home screen, so a different activity fails the
        // cast there.
        if (mode == 5) {
            ((SplashActivity) activity).initializeMobileAds();
        } else {
            ((StartActivity) activity).initMobileAds();
        }
    }
}
