package app.media.ui;

import android.view.View;

import q0.d0_2;

/**
 * Filter cell holder: thumbnail, plus a check mark shown on the selected cell.
 */
public final class IconHolder extends d0_2 {
    public android.widget.ImageView checkMark;
    public android.widget.ImageView thumbnail;

    public IconHolder(View view) {
        super(view);
    }
}
