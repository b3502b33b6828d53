/*
 * Keeps the divider view of the SinglePhotoEffectActivity that owns the given PreviewPlayer in
 * step with an animation: the divider is shown when the animation starts and hidden when it ends.
 */
package app.ui;

import android.view.View;
import android.view.animation.Animation;

import presenter.PreviewPlayer;

import com.norvera.activity.SinglePhotoEffectActivity;

public final class AnimationHandler implements Animation.AnimationListener {

    public final int type;

    /**
     * presenter.owner must be a SinglePhotoEffectActivity, because every callback that touches the
     * divider casts it to one.
     */
    public final PreviewPlayer presenter;

    public AnimationHandler(PreviewPlayer presenter, int type) {
        this.type = type;
        this.presenter = presenter;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (this.type) {
            // INVISIBLE keeps the divider's layout space, so hiding it does not shift neighbouring
            // views. Only type 0 hides it at the end.
            case 0:
                ((SinglePhotoEffectActivity) presenter.owner).dividerView.setVisibility(View.INVISIBLE);
                break;
            default:
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        switch (this.type) {
            default:
        }
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        switch (this.type) {
            case 0:
                ((SinglePhotoEffectActivity) presenter.owner).dividerView.setVisibility(View.VISIBLE);
                break;
            // Other types show the divider on start but leave it visible when the animation ends.
            default:
                ((SinglePhotoEffectActivity) presenter.owner).dividerView.setVisibility(View.VISIBLE);
        }
    }

    private void skipAnimation(Animation animation) {
    }

    private void holdAnimation(Animation animation) {
    }

    private void finishAnimation(Animation animation) {
    }
}
