/*
 * Listens to CreateVideoService's FFmpeg render. Progress and completion go to the progress screen
 * the app has registered, if any, and a failed render's output file is deleted. Both fields must
 * be set before the render runs, because the callbacks read them.
 */
package app.video;

import android.content.Intent;
import android.net.Uri;

import app.listener.FfmpegListener;
import app.ui.ProgressRunnable;
import app.ui.ProgressTextUpdater;

import com.norvera.activity.ProgressActivity;
import com.norvera.service.CreateVideoService;

import java.io.File;

/**
 * Listener of CreateVideoService's render: progress and the finished video go to the
 * ProgressActivity showing it, if any; a failed render's partial file is deleted.
 */
public final class ExecCallback implements FfmpegListener {
    public CreateVideoService service;
    public String outputPath;

    @Override
    public void onProgress(float progress) {
        // Runs directly on the calling thread rather than being posted; ProgressRunnable mode 5
        // handles the update.
        new ProgressRunnable(this, progress, 5).run();
    }

    @Override
    public void onSuccess() {
        // The media scanner broadcast adds the finished file to the device's media store, so
        // galleries can list it.
        service.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(outputPath))));
        // activeActivity is null when no progress screen is registered. The video is then kept,
        // but nothing on screen is updated.
        ProgressActivity activity = service.app.activeActivity;
        if (activity != null) {
            activity.videoPath = outputPath;
            // Mode 0 makes ProgressTextUpdater switch to the saved state; the path is set first so
            // that state can use it.
            activity.runOnUiThread(new ProgressTextUpdater(activity, 100, 0));
        }
    }

    @Override
    public void onFailure() {
        // Removes the partial output, so an incomplete video is not left behind.
        new File(outputPath).delete();
    }
}
