/*
 * Click handler for the progress screen's buttons, with the behaviour chosen by mode.
 */
package app.task;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.norvera.activity.ProgressActivity;
import com.norvera.activity.ShareVideoActivity;

/**
 * Mode 2 opens the share screen for the video the progress screen has just saved; any other mode
 * is the screen's back button.
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int mode;

    public ActivityClickListener(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 2:
                // Mode 2 requires the activity to be a ProgressActivity; its videoPath is passed
                // on as the filepath extra.
                ProgressActivity progressActivity = (ProgressActivity) activity;
                Intent intent = new Intent(progressActivity, ShareVideoActivity.class);
                intent.putExtra("filepath", progressActivity.videoPath);
                progressActivity.startActivity(intent);
                // Finishing after the share screen starts drops the progress screen from the back
                // stack, so Back from sharing skips it.
                progressActivity.finish();
                return;
            default:
                // Every other mode behaves exactly like the system Back key.
                activity.onBackPressed();
        }
    }
}
