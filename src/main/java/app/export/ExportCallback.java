package app.export;

import android.app.Activity;

import app.listener.StickerListener;
import app.task.UiActionRunnable;
import app.ui.MergeRunnable;
import app.ui.ProgressRunnable;

import com.norvera.activity.SinglePhotoEffectActivity;
import com.norvera.activity.VideoEffectActivity;

/**
 * Listener of the render step of the photo effect (then the watermark merge) and of the video
 * effect (then UiActionRunnable 24). activity and target hold the screen, value and listFile the
 * rendered file.
 */
public class ExportCallback implements StickerListener {
    public final Activity activity;
    public final Activity target;
    public final String value;
    public final String listFile;

    public ExportCallback(Activity activity, String path, int mode, boolean unused) {
        this.activity = activity;
        this.target = activity;
        this.value = path;
        this.listFile = path;
    }

    @Override
    public void onProgress(float progress) {
        activity.runOnUiThread(new ProgressRunnable(this, progress, activity instanceof SinglePhotoEffectActivity ? 0 : 2));
    }

    @Override
    public void startVideoExport() {
        if (activity instanceof SinglePhotoEffectActivity) {
            activity.runOnUiThread(new MergeRunnable(this, 1));
        } else {
            activity.runOnUiThread(new UiActionRunnable(this, 24));
        }
    }

    @Override
    public void onDone() {
        if (activity instanceof SinglePhotoEffectActivity) {
            activity.runOnUiThread(new MergeRunnable(this, 0));
        } else {
            activity.runOnUiThread(((VideoEffectActivity) activity).themeDialog::dismiss);
        }
    }
}
