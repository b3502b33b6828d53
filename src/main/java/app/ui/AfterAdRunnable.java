/*
 * Runs the step chosen by mode. target and extra change type with the mode, so each branch casts
 * them to what it needs.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.norvera.activity.ShareVideoActivity;
import com.norvera.activity.SinglePhotoEffectActivity;

/**
 * The step that follows an ad (or the lack of one). Mode 0: the splash goes home once it is ready.
 * Mode 6: the cropped photo (extra, a Uri) opens in the single-photo editor. Modes 1 and 29: the
 * Play button of the video-effect or single-photo editor (target, an ActionClickListener whose
 * extra is the saved file) plays the video on the share screen, and Back returns to the editor.
 */
public final class AfterAdRunnable implements Runnable {
    public final Object target;
    public final Object extra;
    public final int mode;

    public AfterAdRunnable(Object target, int mode) {
        this(target, null, mode);
    }

    public AfterAdRunnable(Object target, Object extra, int mode) {
        this.target = target;
        this.extra = extra;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                // Mode 0 passes the splash to MultiHandler, which goes home only once the splash
                // is ready.
                new MultiHandler(target, 0).openHomeIfReady();
                return;
            case 6: {
                Activity activity = (Activity) target;
                Intent intent = new Intent(activity, SinglePhotoEffectActivity.class);
                // Mode 6 needs extra to be a Uri; only its path part is passed on, as
                // processedImagePath.
                intent.putExtra("processedImagePath", ((Uri) extra).getPath());
                activity.startActivity(intent);
                return;
            }
            default: {
                // Every mode other than 0 and 6 ends up here, so target must be an
                // ActionClickListener whose target is an Activity and whose extra is a String
                // path.
                ActionClickListener listener = (ActionClickListener) target;
                Activity activity = (Activity) listener.target;
                Intent intent = new Intent(activity, ShareVideoActivity.class);
                intent.putExtra("filepath", (String) listener.extra);
                intent.putExtra("backpressed", true);
                // The editor is not finished here, unlike on the progress screen's share button,
                // so it stays beneath the share screen.
                activity.startActivity(intent);
            }
        }
    }
}
