/*
 * Fallback for a failed home-config request. It also serves as the error path of
 * StartDataResponseListener, which calls it with a null error.
 */
package app.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norvera.activity.StartActivity;

/**
 * Without the home config the screen keeps working: no promo banner, no projects, and the photo
 * picker keeps its continue button (StartActivity.adsEnabled).
 */
public final class StartDataErrorListener implements Response.ErrorListener {
    public final StartActivity activity;

    public StartDataErrorListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // The error argument is never read, so the null passed on the parse-failure path is
        // accepted.
        StartActivity.adsEnabled = Boolean.TRUE;
        // All-null content with enable false is how the promo banner is told to stay hidden.
        activity.showPromoBanner(null, null, null, null, null, false);
        activity.showNativeAd();
    }
}
