/*
 * Ties preview playback to the speed sheet's state.
 */
package app.ui;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.norvera.activity.VideoPhotoActivity;

/**
 * The preview pauses while the speed sheet is open and plays again, at the new speed, once it is
 * hidden.
 */
public final class VideoSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final VideoPhotoActivity activity;
    public final int mode;

    public VideoSheetCallback(VideoPhotoActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
            // Expanded is the state VideoPhotoClickListener mode 2 sets when it opens the sheet.
            activity.previewPlayer.pause();
        } else if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            // Collapsed, dragging and settling leave playback as it is; only a fully hidden sheet
            // resumes it.
            activity.previewPlayer.play();
        }
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
    }
}
