/*
 * Sends render progress and the render's outcome to the UI thread, choosing the path by the
 * activity's class. The single-photo editor gets ProgressRunnable type 0, then MergeRunnable 1 on
 * success or 0 on failure. Any other activity gets type 2, then UiActionRunnable 24 on success or
 * a dismissal of its themeDialog on failure.
 */
package app.export;

import android.app.Activity;

import app.listener.FfmpegListener;
import app.task.UiActionRunnable;
import app.ui.MergeRunnable;
import app.ui.ProgressRunnable;

import com.norvera.activity.SinglePhotoEffectActivity;
import com.norvera.activity.VideoEffectActivity;

/**
 * Listener of the render step of the photo effect (then the watermark merge) and of the video
 * effect (then UiActionRunnable 24). videoPath is the rendered file.
 */
public class ExportCallback implements FfmpegListener {
    public final Activity activity;
    public final String videoPath;

    public ExportCallback(Activity activity, String path, int mode, boolean unused) {
        this.activity = activity;
        this.videoPath = path;
    }

    @Override
    public void onProgress(float progress) {
        activity.runOnUiThread(new ProgressRunnable(this, progress, activity instanceof SinglePhotoEffectActivity ? 0 : 2));
    }

    @Override
    public void onSuccess() {
        if (activity instanceof SinglePhotoEffectActivity) {
            activity.runOnUiThread(new MergeRunnable(this, 1));
        } else {
            activity.runOnUiThread(new UiActionRunnable(this, 24));
        }
    }

    @Override
    public void onFailure() {
        if (activity instanceof SinglePhotoEffectActivity) {
            activity.runOnUiThread(new MergeRunnable(this, 0));
        } else {
            // Any activity other than the single-photo editor is cast to VideoEffectActivity here.
            // The method reference reads themeDialog now and calls dismiss later, on the UI
            // thread.
            activity.runOnUiThread(((VideoEffectActivity) activity).themeDialog::dismiss);
        }
    }
}
