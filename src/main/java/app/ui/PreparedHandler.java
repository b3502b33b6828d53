/*
 * Reacts to a MediaPlayer becoming prepared. Types 0 and 1 read the track length into a MusicInfo
 * and stop playback. Any other type hands the player, muted, to VideoEffectActivity and rewinds
 * its video view.
 */
package app.ui;

import android.media.MediaPlayer;

import app.runtime.MusicInfo;

import com.norvera.activity.VideoEffectActivity;

public final class PreparedHandler implements MediaPlayer.OnPreparedListener {
    public final int type;
    public final Object target;

    public PreparedHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        switch (this.type) {
            case 0:
                // getDuration is in milliseconds, so MusicInfo.duration is stored in milliseconds.
                // The player is stopped right after, serving only to measure the length.
                long duration = (long) mediaPlayer.getDuration();
                ((MusicInfo) this.target).duration = duration;
                mediaPlayer.stop();
                return;
            case 1:
                long durationMs = (long) mediaPlayer.getDuration();
                ((MusicInfo) this.target).duration = durationMs;
                mediaPlayer.stop();
                return;
            default:
                VideoEffectActivity.sharedPlayer = mediaPlayer;
                VideoEffectActivity.sharedPlayer.setVolume(0.0f, 0.0f);
                ((VideoEffectActivity) this.target).videoView.seekTo(0);
                return;
        }
    }
}
