/*
 * Keeps ExportCallback's success and failure routing and changes only progress, which it posts on
 * the UI thread as ProgressRunnable type 3 instead of type 0 or 2.
 */
package app.runtime;

import android.app.Activity;

import app.export.ExportCallback;
import app.ui.ProgressRunnable;

/**
 * An ExportCallback of the video effect whose progress goes through ProgressRunnable type 3.
 */
public final class RenderCallback extends ExportCallback {

    public RenderCallback(Activity activity, String path, int mode, boolean unused) {
        super(activity, path, mode, unused);
    }

    @Override
    public void onProgress(float progress) {
        activity.runOnUiThread(new ProgressRunnable(this, progress, 3));
    }
}
