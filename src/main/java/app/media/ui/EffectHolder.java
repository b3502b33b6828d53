package app.media.ui;

import android.view.View;

import q0.d0_2;

/**
 * Effect row holder: thumbnail image and name text.
 */
public final class EffectHolder extends d0_2 {
    public android.widget.ImageView thumbnail;
    public android.widget.TextView nameView;

    public EffectHolder(View view) {
        super(view);
    }
}
