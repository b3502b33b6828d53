/*
 * Keeps one shared player, created lazily. play releases any earlier player before it builds,
 * prepares and starts a new one for the path. stop releases the current player and can be called
 * any number of times.
 */
package app.audio;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * The music picker's one preview player.
 */
public final class AudioController {
    private static AudioController instance;

    public MediaPlayer player;

    public static AudioController getInstance() {
        if (instance == null) {
            instance = new AudioController();
        }
        return instance;
    }

    public void play(String path) throws IOException {
        stop();
        player = new MediaPlayer();
        player.setDataSource(path);
        // prepare() is synchronous, so play blocks until the file is ready, and an unreadable path
        // surfaces as an IOException from play.
        player.prepare();
        player.start();
    }

    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
