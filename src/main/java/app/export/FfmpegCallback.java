/*
 * Posts merge progress as ProgressRunnable type 1, and the outcome as SaveRunnable 1 on success or
 * 0 on failure. Each of these runs through the activity's UI thread, so the screen's views are
 * touched only there.
 */
package app.export;

import android.app.Activity;

import app.listener.FfmpegListener;
import app.ui.ProgressRunnable;
import app.ui.SaveRunnable;

/**
 * Listener of the photo effect's watermark merge; outputPath is the merged video.
 */
public final class FfmpegCallback implements FfmpegListener {
    public final Activity activity;
    public final String outputPath;

    public FfmpegCallback(Activity activity, String outputPath, int mode, boolean unused) {
        this.activity = activity;
        this.outputPath = outputPath;
    }

    @Override
    public void onProgress(float progress) {
        activity.runOnUiThread(new ProgressRunnable(this, progress, 1));
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(new SaveRunnable(this, 1));
    }

    @Override
    public void onFailure() {
        activity.runOnUiThread(new SaveRunnable(this, 0));
    }
}
