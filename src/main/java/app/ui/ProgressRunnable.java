/*
 * Writes FFmpeg progress into the UI of whichever screen the callback belongs to. The type picks
 * both the cast applied to the callback and the text format. Types 0 and 1 treat progress as a
 * fraction and types 2 to 4 as a percentage. The default forwards a whole number to the service's
 * active progress screen on its UI thread.
 */
package app.ui;

import app.export.ExportCallback;
import app.export.FfmpegCallback;
import app.listener.ProgressListener;
import app.listener.FfmpegListener;
import app.runtime.RenderCallback;
import app.video.ExecCallback;

import com.norvera.activity.ProgressActivity;
import com.norvera.activity.SinglePhotoEffectActivity;
import com.norvera.activity.VideoEffectActivity;
import com.norvera.service.CreateVideoService;

public final class ProgressRunnable implements Runnable {
    public final int type;
    public final FfmpegListener callback;
    public final float progress;

    public ProgressRunnable(FfmpegListener stickerListener, float progress, int type) {
        this.type = type;
        this.callback = stickerListener;
        this.progress = progress;
    }

    @Override
    public final void run() {
        float progress = this.progress;
        FfmpegListener callback = this.callback;

        switch (this.type) {
            case 0:
                // The fraction becomes a truncated percent: 0.437 gives 43 and the title
                // "Rendering Video (43%)...". Values outside 0 to 100 leave the title unchanged.
                int currentProgress = (int) (100.0f * progress);
                if (currentProgress >= 0 && currentProgress <= 100) {
                    ((SinglePhotoEffectActivity) ((ExportCallback) callback).activity).dialogTitle.setText("Rendering Video (" + currentProgress + "%)...");
                } else {
                    String.valueOf(currentProgress);
                }
                return;
            case 1:
                int exportProgress = (int) (100.0f * progress);
                if (exportProgress >= 0 && exportProgress <= 100) {
                    ((SinglePhotoEffectActivity) ((FfmpegCallback) callback).activity).dialogTitle.setText("Exporting Video (" + exportProgress + "%)...");
                } else {
                    String.valueOf(exportProgress);
                }
                return;
            case 2:
                ((VideoEffectActivity) ((ExportCallback) callback).activity).themeProgressText.setText("Rendering Video (" + String.format("%.02f", Float.valueOf(progress)) + "%)...");
                return;
            case 3:
                ((VideoEffectActivity) ((RenderCallback) callback).activity).themeProgressText.setText("Rendering Video (" + String.format("%.02f", Float.valueOf(progress)) + "%)...");
                return;
            case 4:
                VideoEffectActivity videoEffectActivity = ((VideoEffectCallback) callback).activity;
                videoEffectActivity.progressText.setText("Video Fixing...." + String.format("%.02f", Float.valueOf(progress)) + "%");
                System.out.getClass();
                return;
            default:
                System.out.getClass();
                // When activeActivity is null the update is dropped. Otherwise it must be a
                // ProgressActivity, and the float is truncated to an int before being posted.
                ProgressListener progressListener = ((CreateVideoService) ((ExecCallback) callback).service).app.activeActivity;
                if (progressListener != null) {
                    ProgressActivity activity = (ProgressActivity) progressListener;
                    activity.runOnUiThread(new ProgressTextUpdater(activity, (int) progress, 1));
                    return;
                }
                return;
        }
    }
}
