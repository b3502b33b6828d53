/*
 * Animation listener that toggles the emptyView of the VideoPhotoActivity that owns a
 * PreviewPlayer. On start, every mode makes emptyView visible. On end, only mode 0 hides it again,
 * and other modes leave it visible. Repeats do nothing. host.owner must be a VideoPhotoActivity or
 * the casts fail.
 */
package app.ui;

import android.view.animation.Animation;
import android.view.View;

import com.norvera.activity.VideoPhotoActivity;

import presenter.PreviewPlayer;

public final class VisibilityAnimationListener implements Animation.AnimationListener {
    public final int mode;
    public final PreviewPlayer host;

    public VisibilityAnimationListener(PreviewPlayer host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    private void clearAnimation(Animation animation) {
    }

    private void resetAnimation(Animation animation) {
    }

    private void cancelAnimation(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (this.mode) {
            case 0:
                ((VideoPhotoActivity) this.host.owner).emptyView.setVisibility(View.INVISIBLE);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        switch (this.mode) {
        }
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        switch (this.mode) {
            case 0:
                ((VideoPhotoActivity) this.host.owner).emptyView.setVisibility(View.VISIBLE);
                return;
            default:
                ((VideoPhotoActivity) this.host.owner).emptyView.setVisibility(View.VISIBLE);
                return;
        }
    }
}
