package app.ui;

import android.content.Intent;
import android.view.View;

import com.norvera.activity.ProgressActivity;
import com.norvera.activity.VideoPhotoActivity;
import com.norvera.service.CreateVideoService;
import com.norvera.service.ImageCreatorService;
import com.norvera.utils.MyApplication;

/**
 * The slideshow editor's buttons: 0 discards the slideshow, 1 creates the video, 2 opens the speed
 * sheet, 3 shows or hides the theme strip, 4 the frame strip, 5 plays or pauses the preview.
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
                MyApplication.stopImageCreation = true;
                activity.stopService(new Intent(activity, ImageCreatorService.class));
                activity.slideshowController.pause();
                activity.app.resetSelection();
                activity.finish();
                return;
            case 1:
                // The render waits in the service until every frame is written.
                activity.slideshowController.pause();
                activity.startService(new Intent(activity, CreateVideoService.class));
                activity.startActivity(new Intent(activity, ProgressActivity.class).putExtra("VideoMaker", true));
                activity.finish();
                return;
            case 2:
                activity.effectList.setVisibility(View.GONE);
                activity.frameList.setVisibility(View.GONE);
                activity.bottomSheet.setState(3);
                return;
            case 3:
                activity.frameList.setVisibility(View.GONE);
                activity.effectList.setVisibility(activity.effectList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                return;
            case 4:
                activity.effectList.setVisibility(View.GONE);
                activity.frameList.setVisibility(activity.frameList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                return;
            default:
                if (activity.slideshowController.paused) {
                    activity.slideshowController.play();
                } else {
                    activity.slideshowController.pause();
                }
        }
    }
}
