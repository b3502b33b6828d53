/*
 * Background thread with two jobs chosen by mode. Mode 0 clears Glide's disk cache. Any other mode
 * copies the selected theme's raw music resource to temp.mp3 in AppPaths.tempDir, prepares a
 * MediaPlayer on it, and stores a MusicInfo for that file as the application's selected music. It
 * then posts a UiActionRunnable to the UI thread.
 */
package app.ui;

import android.media.MediaPlayer;
import android.os.Looper;

import app.runtime.MusicInfo;

import app.task.UiActionRunnable;

import com.bumptech.glide.Glide;
import com.norvera.activity.VideoPhotoActivity;
import com.norvera.utils.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import theme.ThemeItem;

import app.storage.AppPaths;

public final class MediaPrepareThread extends Thread {
    public final int mode;
    public final VideoPhotoActivity activity;

    public MediaPrepareThread(VideoPhotoActivity activity, int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        VideoPhotoActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                // Clears the image disk cache; not allowed on the main thread
                Glide glide = Glide.get(activity);
                // This throws if run() is called directly on the main thread instead of through
                // start().
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    throw new IllegalArgumentException("You must call this method on a background thread");
                }
                glide.clearDiskCache();
                return;
            default:
                // Copies the theme's music into a temp file and prepares a player for it
                ThemeItem theme = activity.app.selectedTheme;
                // The player only reads the track's length, and is released either way.
                MediaPlayer mediaPlayer = new MediaPlayer();
                try {
                    File dir = AppPaths.tempDir;
                    dir.mkdirs();
                    File file = new File(dir, "temp.mp3");
                    // A temp.mp3 left from a previous run is deleted before the new copy is
                    // written.
                    if (file.exists()) {
                        AppPaths.deleteFile(file);
                    }
                    try (InputStream musicInput = activity.getResources().openRawResource(theme.getMusicRes());
                         FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                        // Copies in 1024-byte chunks until read returns -1 or 0; e.g. a 2500-byte
                        // track is written as 1024, 1024 and 452 bytes.
                        byte[] buffer = new byte[1024];
                        while (true) {
                            int read = musicInput.read(buffer);
                            if (read <= 0) {
                                break;
                            }
                            fileOutputStream.write(buffer, 0, read);
                        }
                    }
                    mediaPlayer.setDataSource(file.getAbsolutePath());
                    mediaPlayer.setAudioStreamType(3);
                    mediaPlayer.prepare();
                    MusicInfo musicInfo = new MusicInfo(0);
                    // The path points to the temp copy, so the stored selection refers to that
                    // file rather than the raw resource.
                    musicInfo.path = file.getAbsolutePath();
                    new PreparedHandler(musicInfo, 1).onPrepared(mediaPlayer);
                    MyApplication myApplication = activity.app;
                    myApplication.musicSelected = false;
                    myApplication.selectedMusic = musicInfo;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    mediaPlayer.release();
                }
                // The UI runnable is posted whether or not the copy succeeded.
                activity.runOnUiThread(new UiActionRunnable(this, 26));
                return;
        }
    }
}
