/*
 * Dispatches the slideshow editor's buttons by mode. Modes 1, 2 and 4 switch between the frame
 * strip, the theme strip and the speed sheet. Mode 0 stops frame generation and discards the
 * selection. The last mode pauses the preview and starts the render, then opens the progress
 * screen in place of the editor.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.norvera.activity.ProgressActivity;
import com.norvera.activity.VideoPhotoActivity;
import com.norvera.service.CreateVideoService;
import com.norvera.service.ImageCreatorService;
import com.norvera.utils.MyApplication;

/**
 * The slideshow editor's buttons: 0 discards the slideshow, 1 shows the frame strip, 2 opens the
 * speed sheet, 3 shows or hides the photo strip, 4 shows the theme strip, 5 creates the video.
 */
public final class VideoPhotoClickListener implements View.OnClickListener {
    public final VideoPhotoActivity activity;
    public final int mode;

    public VideoPhotoClickListener(VideoPhotoActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        VideoPhotoActivity activity = this.activity;
        switch (mode) {
            case 0:
                // The static stop flag is raised before the service is stopped. VideoPhotoTask
                // mode 0 lowers it again when generation restarts.
                MyApplication.stopImageCreation = true;
                activity.stopService(new Intent(activity, ImageCreatorService.class));
                activity.previewPlayer.pause();
                // The app-wide selection is cleared, so the next visit to the picker starts empty.
                activity.app.resetSelection();
                activity.finish();
                return;
            case 1:
                activity.effectList.setVisibility(View.GONE);
                activity.frameList.setVisibility(View.VISIBLE);
                return;
            case 2:
                activity.effectList.setVisibility(View.GONE);
                activity.frameList.setVisibility(View.GONE);
                // State 3 is BottomSheetBehavior.STATE_EXPANDED, which VideoSheetCallback answers
                // by pausing the preview.
                activity.bottomSheet.setState(3);
                return;
            case 3:
                // Toggles the strip: a visible strip is hidden, and a hidden or gone strip is
                // shown.
                activity.photoList.setVisibility(activity.photoList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                return;
            case 4:
                activity.frameList.setVisibility(View.GONE);
                activity.effectList.setVisibility(View.VISIBLE);
                return;
            // Mode 5 and any mode not listed start the render.
            default:
                // The render waits in the service until every frame is written.
                activity.previewPlayer.pause();
                activity.startService(new Intent(activity, CreateVideoService.class));
                activity.startActivity(new Intent(activity, ProgressActivity.class).putExtra("VideoMaker", true));
                // The editor finishes, so Back from the progress screen does not return to it.
                activity.finish();
        }
    }
}
