/*
 * Opens a fixed link when a view on the start screen is tapped. The link is captured at
 * construction, and every mode, including any value outside 0 to 2, passes it to
 * StartActivity.openUrl, so mode does not change what happens.
 */
package app.ui;

import android.view.View;

import com.norvera.activity.StartActivity;

public final class StartActivityClickListener implements View.OnClickListener {
    public final int mode;
    public final StartActivity activity;
    /**
     * The link passed to openUrl on each click, exactly as given, null included.
     */
    public final String str;

    public StartActivityClickListener(StartActivity activity, String url, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.str = url;
    }

    @Override
    public final void onClick(View view) {
        StartActivity startActivity;
        switch (this.mode) {
            case 0:
                StartActivity hostActivity = this.activity;
                String buttonUrl = this.str;
                hostActivity.openUrl(buttonUrl);
                return;
            case 1:
                startActivity = this.activity;
                String headingUrl = this.str;
                startActivity.openUrl(headingUrl);
                return;
            case 2:
                startActivity = this.activity;
                String imageUrl = this.str;
                startActivity.openUrl(imageUrl);
                return;
            default:
                startActivity = this.activity;
                String subheadingUrl = this.str;
                startActivity.openUrl(subheadingUrl);
        }
    }
}
