// Stand-in for the Google User Messaging Platform SDK (com.google.android.ump:user-messaging-platform), which is not served here.
package com.google.android.ump;

/** Nothing fails in the stand-in, so no FormError is ever made; listeners get null. */
public final class FormError {
    private FormError() {
    }
}
