/*
 * Click listener that opens a page whose address is built from the app's server URL string
 * resource.
 */
package listeners;

import android.view.View;

import com.norvera.R;
import com.norvera.activity.StartActivity;

/**
 * The home screen's more-apps button: opens the more-apps page of the app's server.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final StartActivity activity;
    public final int mode;

    public ActionClickListener(StartActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        // The page name is appended directly to server_url, so that resource must end with its own
        // path separator.
        activity.openUrl(activity.getString(R.string.server_url) + "more_apps.html");
    }
}
