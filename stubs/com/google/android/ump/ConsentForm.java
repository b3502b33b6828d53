// Stand-in for the Google User Messaging Platform SDK (com.google.android.ump:user-messaging-platform), which is not served here.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
