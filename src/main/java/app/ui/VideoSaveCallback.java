/*
 * FFmpeg listener for a video effect save. On success it opens the share screen for the saved
 * file. On failure it only closes the theme dialog.
 */
package app.ui;

import android.app.Activity;

import app.listener.FfmpegListener;

import com.norvera.activity.VideoEffectActivity;

/**
 * Listener of a video effect save that goes straight to the share screen (MultiHandler.h) with
 * outputPath.
 */
public final class VideoSaveCallback implements FfmpegListener {
    public final Activity activity;
    public final String outputPath;

    public VideoSaveCallback(Activity activity, String outputPath, int mode, boolean unused) {
        this.activity = activity;
        this.outputPath = outputPath;
    }

    @Override
    public void onProgress(float progress) {
    }

    @Override
    public void onSuccess() {
        // The MultiHandler is created at once on the calling thread; only openShareScreen runs on
        // the UI thread.
        activity.runOnUiThread(new MultiHandler(this, 0)::openShareScreen);
    }

    @Override
    public void onFailure() {
        // The cast and the themeDialog read happen when this line runs, so the activity must be a
        // VideoEffectActivity or a ClassCastException is thrown.
        activity.runOnUiThread(((VideoEffectActivity) activity).themeDialog::dismiss);
    }
}
