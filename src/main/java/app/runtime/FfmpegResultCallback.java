package app.runtime;

import android.app.Activity;

import app.listener.StickerListener;
import app.task.UiActionRunnable;

import com.norvera.activity.VideoEffectActivity;

/**
 * Listener of the video effect's watermark merge; value is the merged video.
 */
public final class FfmpegResultCallback implements StickerListener {
    public final Activity target;
    public final String value;

    public FfmpegResultCallback(Activity target, String value, int mode, boolean unused) {
        this.target = target;
        this.value = value;
    }

    @Override
    public void onProgress(float progress) {
    }

    @Override
    public void startVideoExport() {
        target.runOnUiThread(new UiActionRunnable(this, 25));
    }

    @Override
    public void onDone() {
        target.runOnUiThread(((VideoEffectActivity) target).themeDialog::dismiss);
    }
}
