/*
 * MediaPlayer calls onPrepared once the source is ready, and the mode decides what to do with the
 * player.
 */
package app.ui;

import android.media.MediaPlayer;

import com.norvera.activity.VideoEffectActivity;

/**
 * Mode 0 prepares the chosen music to loop; mode 1 keeps the preview video's player in
 * VideoEffectActivity.sharedPlayer, where a later music choice mutes it.
 */
public final class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
    public final int mode;

    public MediaPreparedListener(int mode) {
        this.mode = mode;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        switch (mode) {
            case 0:
                // Looping is set once the player is prepared, so the music starts over by itself
                // each time it ends.
                mediaPlayer.setLooping(true);
                return;
            default:
                // The field is static, so every non-zero mode writes the same slot and each newly
                // prepared preview replaces the last one stored.
                VideoEffectActivity.sharedPlayer = mediaPlayer;
                return;
        }
    }
}
