/*
 * Runs export steps against a SinglePhotoEffectActivity held by an ExportCallback. Type 0
 * dismisses the full-screen dialog. Any other type, while the activity is saving, starts an FFmpeg
 * job. The job overlays a stored PNG onto the callback's video and writes an H.264 MP4 into a
 * dedicated output folder, handing completion to an FfmpegCallback.
 */
package app.ui;

import Jni.FFmpegCmd;

import app.export.ExportCallback;
import app.export.FfmpegCallback;
import app.text.TextJoiner;
import app.storage.AppPaths;

import com.norvera.activity.SinglePhotoEffectActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class MergeRunnable implements Runnable {
    public final int type;
    public final ExportCallback callback;

    public MergeRunnable(ExportCallback exportCallback, int type) {
        this.type = type;
        this.callback = exportCallback;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ((SinglePhotoEffectActivity) this.callback.activity).fullscreenDialog.dismiss();
                return;
            default:
                ExportCallback callback = this.callback;
                // When isSaving is false nothing happens, so a run after saving has ended starts
                // no merge.
                if (((SinglePhotoEffectActivity) callback.activity).isSaving) {
                    ((SinglePhotoEffectActivity) callback.activity).dialogTitle.setText("Merging....");
                    File videoPath = new File(AppPaths.outputDir, "Marriage Photo Effect Video");
                    if (!videoPath.exists()) {
                        videoPath.mkdirs();
                        videoPath.mkdir();
                    }
                    // The name joins a prefix with a timestamp of eight date digits, an underscore
                    // and six time digits, so files made in different seconds get different names.
                    File finalFile = new File(videoPath, TextJoiner.buildFileName("MarriageVideo", new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date(System.currentTimeMillis())), ".mp4"));
                    String finalImage = new File(AppPaths.tempDir, "bitmap_temp.png").getAbsolutePath();
                    SinglePhotoEffectActivity singlePhotoEffectActivity = (SinglePhotoEffectActivity) callback.activity;
                    String[] command = new String[12];
                    command[0] = "ffmpeg";
                    command[1] = "-i";
                    command[2] = callback.videoPath;
                    command[3] = "-filter_complex";
                    // The PNG is scaled to the video's own size with scale2ref and placed 1 pixel
                    // from the left and bottom edges. It is shown only outside the 10 to 210
                    // second span: for example at t=5 and t=250, but not at t=60.
                    command[4] = "movie=" + finalImage + "[watermark];[watermark][0]scale2ref=iw:ih[wm][v];[wm]setsar=1[logo];[v][logo] overlay=1:main_h-overlay_h-1:enable=not(between'(t,10,210)') ";
                    command[5] = "-c:v";
                    command[6] = "libx264";
                    command[7] = "-crf";
                    command[8] = "24";
                    command[9] = "-preset";
                    command[10] = "ultrafast";
                    command[11] = finalFile.getAbsolutePath();
                    String absolutePath = finalFile.getAbsolutePath();
                    singlePhotoEffectActivity.getClass();
                    new FFmpegCmd(3000.0f);
                    FFmpegCmd.exec(command, new FfmpegCallback(singlePhotoEffectActivity, absolutePath, 5, false));
                    return;
                }
                return;
        }
    }
}
