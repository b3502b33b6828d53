/*
 * Finishes a save on a SinglePhotoEffectActivity reached through an FfmpegCallback. Type 0
 * dismisses the full-screen dialog. Any other type, when isFirstLoad is set, clears the
 * .lastvideos folder in the temp directory. It then turns the dialog into a success message whose
 * play button gets the saved video's path.
 */
package app.ui;

import android.view.View;

import com.norvera.R;

import app.export.FfmpegCallback;
import app.storage.AppPaths;

import com.norvera.activity.SinglePhotoEffectActivity;

import java.io.File;

public final class SaveRunnable implements Runnable {
    public final int type;
    public final FfmpegCallback callback;

    public SaveRunnable(FfmpegCallback ffmpegCallback, int type) {
        this.type = type;
        this.callback = ffmpegCallback;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ((SinglePhotoEffectActivity) this.callback.activity).fullscreenDialog.dismiss();
                return;
            default:
                FfmpegCallback ffmpegCallback = this.callback;
                if (((SinglePhotoEffectActivity) ffmpegCallback.activity).isFirstLoad) {
                    // Only files directly inside .lastvideos are deleted. The folder itself is
                    // kept, and a missing folder is skipped.
                    File lastVideosDir = new File(AppPaths.tempDir, ".lastvideos");
                    if (lastVideosDir.exists()) {
                        for (File oldFile : lastVideosDir.listFiles()) {
                            oldFile.delete();
                        }
                    }
                    SinglePhotoEffectActivity singlePhotoEffectActivity = (SinglePhotoEffectActivity) ffmpegCallback.activity;
                    String outputPath = ffmpegCallback.outputPath;
                    singlePhotoEffectActivity.dialogContent.setVisibility(View.VISIBLE);
                    singlePhotoEffectActivity.dialogTitle.setText("Your video was saved successfully.");
                    singlePhotoEffectActivity.dialogSubtitle.setText("Click the Play button to watch your beautiful video.");
                    singlePhotoEffectActivity.loadingGif.setImageResource(R.drawable.ic_play);
                    // The listener is given outputPath, the file written by the finished FFmpeg
                    // job, so the play button refers to this save.
                    singlePhotoEffectActivity.playButton.setOnClickListener(new ActionClickListener(2, singlePhotoEffectActivity, outputPath));
                    return;
                }
                return;
        }
    }
}
