/*
 * Maps the swap screen's two buttons to the activity's Back handling or to its goBack step.
 */
package app.ui;

import android.view.View;

import com.norvera.activity.SwapPhotoActivity;

/**
 * Mode 0 is Back, mode 1 is Done.
 */
public final class SwapPhotoClickListener implements View.OnClickListener {
    public final SwapPhotoActivity activity;
    public final int mode;

    public SwapPhotoClickListener(SwapPhotoActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        if (this.mode == 0) {
            activity.onBackPressed();
        } else {
            // Any mode other than 0 is treated as Done.
            activity.goBack();
        }
    }
}
