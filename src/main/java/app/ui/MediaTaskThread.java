/*
 * Each thread does one job away from the UI thread, picked by mode. Modes 1 and 2 report back by
 * posting to the activity's UI thread; mode 0 reports nothing.
 */
package app.ui;

import android.app.Activity;
import android.media.MediaPlayer;

import app.runtime.MusicInfo;
import app.storage.AppPaths;
import app.task.UiActionRunnable;

import com.norvera.activity.MusicTrimActivity;
import com.norvera.utils.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Background work by mode: 0 deletes the target file; 1 copies the current theme's music out for
 * the photo-effect screen, makes it the selected music and starts the preview; 2 loads the trim
 * screen's track into its player.
 */
public final class MediaTaskThread extends Thread {
    public final Object target;
    public final int mode;

    /**
     * Building with a File always means mode 0.
     */
    public MediaTaskThread(File file) {
        this.target = file;
        this.mode = 0;
    }

    public MediaTaskThread(Activity activity, int mode) {
        this.target = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 0) {
            ((File) target).delete();
            return;
        }
        Activity activity = (Activity) target;
        if (mode == 2) {
            MusicTrimActivity trimActivity = (MusicTrimActivity) activity;
            MediaPlayer player = new MediaPlayer();
            try {
                // prepare() blocks until the track is loaded, which is why this runs on a
                // background thread.
                player.setDataSource(trimActivity.path);
                player.prepare();
            } catch (IOException e) {
                // A load failure is handed to UiActionRunnable with the exception, and
                // trimActivity.player keeps whatever it held before.
                activity.runOnUiThread(new UiActionRunnable(this, e));
                return;
            }
            // The player is stored before showTrack is posted, so showTrack always finds it set.
            trimActivity.player = player;
            activity.runOnUiThread(trimActivity::showTrack);
            return;
        }
        // Any mode other than 0 and 2 runs the theme-music copy.
        MyApplication app = MyApplication.instance;
        try {
            // tempDir comes from AppPaths.init and is created here in case it does not exist yet.
            AppPaths.tempDir.mkdirs();
            File file = new File(AppPaths.tempDir, "theme_music.mp3");
            InputStream in = activity.getResources().openRawResource(app.selectedTheme.getMusicRes());
            FileOutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at the end of the stream, which ends the loop; copying in 8 KB
            // chunks keeps memory use small.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            out.close();
            in.close();
            MediaPlayer player = new MediaPlayer();
            player.setDataSource(file.getAbsolutePath());
            player.prepare();
            MusicInfo musicInfo = new MusicInfo(0);
            musicInfo.path = file.getAbsolutePath();
            // The prepared player is passed to PreparedHandler with musicInfo and released
            // straight afterwards, so it lives only for that call.
            new PreparedHandler(musicInfo, 0).onPrepared(player);
            player.release();
            // Set only when every step succeeded; after an IOException the previous selected music
            // stays.
            app.selectedMusic = musicInfo;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Posted after both success and failure, so the screen always hears that the job ended.
        activity.runOnUiThread(new UiActionRunnable(this, 21));
    }
}
