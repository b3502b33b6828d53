package app.ui;

import android.view.View;

import com.norvera.activity.StartActivity;

/**
 * Every mode opens str through openUrl. The mode only tells instances apart, and str is fixed at
 * construction.
 */
public final class StartActivityClickListener implements View.OnClickListener {
    public final int mode;
    public final StartActivity activity;
    public final String str;

    public StartActivityClickListener(StartActivity activity, String str, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.str = str;
    }

    @Override
    public final void onClick(View view) {
        StartActivity startActivity;
        switch (this.mode) {
            case 0:
                StartActivity startActivity2 = this.activity;
                String str = this.str;
                startActivity2.openUrl(str);
                return;
            case 1:
                startActivity = this.activity;
                String s = this.str;
                startActivity.openUrl(s);
                return;
            case 2:
                startActivity = this.activity;
                String s2 = this.str;
                startActivity.openUrl(s2);
                return;
            default:
                startActivity = this.activity;
                String s3 = this.str;
                startActivity.openUrl(s3);
        }
    }
}
