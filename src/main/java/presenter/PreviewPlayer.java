/*
 * Drives play, pause and rewind for three preview screens, using mode to choose which activity
 * type owner is cast to. mode must therefore match the owner's class, or a ClassCastException
 * follows. In modes 1 and 2 it starts and stops the activity's own players and loaders. In every
 * other mode it is itself the Runnable posted on the activity's handler, advancing the preview
 * once per tick and reposting until paused.
 */
package presenter;

import android.app.Activity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import app.ui.AnimationHandler;
import app.ui.VisibilityAnimationListener;

import com.norvera.activity.SinglePhotoEffectActivity;
import com.norvera.activity.VideoEffectActivity;
import com.norvera.activity.VideoPhotoActivity;

/**
 * The preview player of three screens, picked by mode: 1 the single-photo effect (music, theme
 * animation), 2 the video effect (video, music, theme animation), 3 the slideshow editor, where
 * it is posted on the activity's handler and shows one frame per tick.
 */
public final class PreviewPlayer implements Runnable {
    public final Activity owner;
    public final int mode;
    public boolean paused = true;

    public PreviewPlayer(Activity owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    /**
     * One slideshow tick: 30 ticks per photo, so a tick lasts secondsPerImage / 30.
     */
    @Override
    public void run() {
        // Only the slideshow branch posts this runnable, so the cast holds whenever it runs.
        VideoPhotoActivity activity = (VideoPhotoActivity) owner;
        activity.advancePreview();
        if (!paused) {
            // For example, secondsPerImage 2.0 gives 2000 / 30 ≈ 66.7, truncated to a 66 ms delay.
            // paused is checked after advancing, so a pause stops the chain at the next run.
            activity.handler.postDelayed(this, (long) (activity.secondsPerImage * 1000 / 30));
        }
    }

    public void play() {
        // paused is cleared before the slideshow runnable is posted; otherwise its first run would
        // not repost itself.
        paused = false;
        switch (mode) {
            case 1: {
                SinglePhotoEffectActivity activity = (SinglePhotoEffectActivity) owner;
                if (activity.musicPlayer != null) {
                    activity.musicPlayer.start();
                }
                if (activity.frameLoader != null) {
                    activity.frameLoader.start();
                }
                // The divider fades out over 500 ms, and AnimationHandler receives the animation's
                // events.
                animate(activity.dividerView, new AnimationHandler(this, 0));
                break;
            }
            case 2: {
                VideoEffectActivity activity = (VideoEffectActivity) owner;
                activity.videoView.start();
                if (activity.audioPlayer != null) {
                    activity.audioPlayer.start();
                }
                if (activity.themeLoader != null) {
                    activity.themeLoader.start();
                }
                break;
            }
            default: {
                VideoPhotoActivity activity = (VideoPhotoActivity) owner;
                // Removing any queued run first keeps two repost chains from running at once when
                // play is called twice.
                activity.handler.removeCallbacks(this);
                activity.handler.post(this);
                break;
            }
        }
    }

    public void pause() {
        paused = true;
        switch (mode) {
            case 1: {
                SinglePhotoEffectActivity activity = (SinglePhotoEffectActivity) owner;
                activity.pauseMusic();
                if (activity.frameLoader != null) {
                    activity.frameLoader.stop();
                }
                break;
            }
            case 2: {
                VideoEffectActivity activity = (VideoEffectActivity) owner;
                activity.videoView.pause();
                if (activity.audioPlayer != null && activity.audioPlayer.isPlaying()) {
                    activity.audioPlayer.pause();
                }
                if (activity.themeLoader != null) {
                    activity.themeLoader.stop();
                }
                break;
            }
            default: {
                VideoPhotoActivity activity = (VideoPhotoActivity) owner;
                // Removing the queued tick stops the slideshow at once rather than after one more
                // frame.
                activity.handler.removeCallbacks(this);
                if (activity.musicPlayer != null && activity.musicPlayer.isPlaying()) {
                    activity.musicPlayer.pause();
                }
                // advancePreview hides the overlay and restarts the music on the next tick.
                activity.controlsOverlay.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    /**
     * Rewinds to the start without changing whether it plays.
     */
    public void restart() {
        // Each mode seeks its media to zero. The slideshow mode also resets currentIndex and the
        // progress bar and fades out emptyView.
        switch (mode) {
            case 1: {
                SinglePhotoEffectActivity activity = (SinglePhotoEffectActivity) owner;
                if (activity.musicPlayer != null) {
                    activity.musicPlayer.seekTo(0);
                }
                break;
            }
            case 2: {
                VideoEffectActivity activity = (VideoEffectActivity) owner;
                activity.videoView.seekTo(0);
                if (activity.audioPlayer != null) {
                    activity.audioPlayer.seekTo(0);
                }
                break;
            }
            default: {
                VideoPhotoActivity activity = (VideoPhotoActivity) owner;
                activity.currentIndex = 0;
                activity.progressBar.setProgress(0);
                if (activity.musicPlayer != null) {
                    activity.musicPlayer.seekTo(0);
                }
                animate(activity.emptyView, new VisibilityAnimationListener(this, 0));
                break;
            }
        }
    }

    public void start() {
        // Rewinding before playing means start always begins from the first frame, wherever the
        // preview had stopped.
        restart();
        play();
    }

    public void reset() {
        // Pausing first leaves the preview stopped at its start, and in the slideshow mode the
        // controls overlay is shown.
        pause();
        restart();
    }

    private static void animate(View view, Animation.AnimationListener listener) {
        // A fade from fully opaque to transparent over 500 ms; the listener, not this method,
        // decides what happens when it ends.
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(500);
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }
}
