// Stand-in for the Google User Messaging Platform SDK (com.google.android.ump:user-messaging-platform), which is not served here.
package com.google.android.ump;

public final class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    public static final class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
