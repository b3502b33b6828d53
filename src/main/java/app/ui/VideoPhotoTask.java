/*
 * Runnable posted by the slideshow editor with two jobs. Mode 0 restarts frame generation from the
 * first photo. Mode 1 creates and loads the banner.
 */
package app.ui;

import android.content.Intent;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.norvera.R;
import com.norvera.activity.VideoPhotoActivity;
import com.norvera.service.ImageCreatorService;
import com.norvera.utils.MyApplication;

/**
 * Mode 0 starts the frame generation again from the first photo; mode 1 loads the banner.
 */
public final class VideoPhotoTask implements Runnable {
    public final VideoPhotoActivity activity;
    public final int mode;

    public VideoPhotoTask(VideoPhotoActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        VideoPhotoActivity activity = this.activity;
        if (mode == 0) {
            // The stop flag must be cleared before the service starts, or the restarted generation
            // sees the stop set by a discard.
            MyApplication.stopImageCreation = false;
            // Frames from the previous theme are dropped, so none are mixed into the new run.
            activity.app.videoImages.clear();
            activity.app.changedIndex = Integer.MAX_VALUE;
            Intent intent = new Intent(activity.getApplicationContext(), ImageCreatorService.class);
            // The theme is passed at start time, so changing it later requires another restart.
            intent.putExtra("selected_theme", activity.app.getSelectedTheme());
            activity.startService(intent);
            // The editor's position and the progress bar return to zero, in step with the empty
            // frame list.
            activity.currentIndex = 0;
            activity.progressBar.setProgress(0);
            return;
        }
        // The unit ID and the size are both set before loadAd, which needs both.
        AdView adView = new AdView(activity);
        adView.setAdUnitId(activity.getString(R.string.banner_id));
        activity.adView = adView;
        // Any banner already in the container is removed first, so repeated runs do not stack
        // banners.
        activity.bannerContainer.removeAllViews();
        activity.bannerContainer.addView(adView);
        adView.setAdSize(activity.getAdSize());
        adView.loadAd(new AdRequest.Builder().build());
    }
}
