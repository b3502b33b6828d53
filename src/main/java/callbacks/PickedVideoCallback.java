/*
 * Acts only on message -1: it takes the Intent StartActivity stored in resultIntent, streams the
 * picked content into a fixed file under AppPaths.tempDir, and starts VideoEffectActivity with
 * that file's absolute path under "path". Any other message returns false, so the Handler goes on
 * to its own handleMessage.
 */
package callbacks;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import app.storage.AppPaths;

import com.norvera.activity.StartActivity;
import com.norvera.activity.VideoEffectActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Message -1 of the home screen's handler: the video picked for request 444 is copied into the temp
 * folder and opened in VideoEffectActivity.
 */
public class PickedVideoCallback implements Handler.Callback {
    public final StartActivity activity;
    public final int mode;

    public PickedVideoCallback(StartActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != -1) {
            return false;
        }
        Intent result = activity.resultIntent;
        // Cleared before copying, so a stored result is used once even if the copy fails.
        activity.resultIntent = null;
        // A fixed name: every pick overwrites the previous copy.
        File video = new File(AppPaths.tempDir, "picked_video.mp4");
        video.getParentFile().mkdirs();
        try (InputStream in = activity.getContentResolver().openInputStream(result.getData());
             OutputStream out = new FileOutputStream(video)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A failed copy still counts as handled but opens no editor.
            return true;
        }
        Intent intent = new Intent(activity, VideoEffectActivity.class);
        intent.putExtra("path", video.getAbsolutePath());
        activity.startActivity(intent);
        return true;
    }
}
