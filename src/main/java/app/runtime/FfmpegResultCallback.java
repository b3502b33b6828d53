/*
 * Shows no progress for the merge. On success it posts UiActionRunnable 25 to the UI thread; on
 * failure it dismisses the editor's themeDialog there. The activity must be a VideoEffectActivity,
 * because the failure path casts it.
 */
package app.runtime;

import android.app.Activity;

import app.listener.FfmpegListener;
import app.task.UiActionRunnable;

import com.norvera.activity.VideoEffectActivity;

/**
 * Listener of the video effect's watermark merge; outputPath is the merged video.
 */
public final class FfmpegResultCallback implements FfmpegListener {
    public final Activity activity;
    public final String outputPath;

    public FfmpegResultCallback(Activity activity, String outputPath, int mode, boolean unused) {
        this.activity = activity;
        this.outputPath = outputPath;
    }

    @Override
    public void onProgress(float progress) {
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(new UiActionRunnable(this, 25));
    }

    @Override
    public void onFailure() {
        activity.runOnUiThread(((VideoEffectActivity) activity).themeDialog::dismiss);
    }
}
