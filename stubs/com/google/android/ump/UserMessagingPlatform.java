// Stand-in for the Google User Messaging Platform SDK (com.google.android.ump:user-messaging-platform), which is not served here.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public final class UserMessagingPlatform {
    private static ConsentInformation consentInformation;

    private UserMessagingPlatform() {
    }

    /** One consent state per process, as the SDK keeps one per app. */
    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (consentInformation == null) {
            consentInformation = new StandInConsentInformation();
        }
        return consentInformation;
    }

    /** No form is ever required here, so the listener hears at once that it was dismissed without error. */
    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        listener.onConsentFormDismissed(null);
    }

    /** The update succeeds at once with no form required, so ads may be requested from then on. */
    private static final class StandInConsentInformation implements ConsentInformation {
        private volatile boolean canRequestAds;

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
            // The SDK's canRequestAds follows the consent status, obtained or not required; here
            // any update sets it true.
            canRequestAds = true;
            onSuccess.onConsentInfoUpdateSuccess();
        }

        @Override
        public boolean canRequestAds() {
            return canRequestAds;
        }
    }
}
