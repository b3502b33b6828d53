/*
 * Makes the preview loop: each time playback ends, the activity's preview player starts again.
 */
package app.ui;

import android.media.MediaPlayer;

import com.norvera.activity.VideoEffectActivity;

/**
 * When the preview video ends, the whole preview (video, music and theme frames) starts again.
 */
public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final VideoEffectActivity activity;
    public final int mode;

    public PlaybackCompletionListener(VideoEffectActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // The MediaPlayer passed in is not touched; the restart goes through the activity's
        // previewPlayer.
        activity.previewPlayer.start();
    }
}
