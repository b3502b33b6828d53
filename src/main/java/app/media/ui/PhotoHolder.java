package app.media.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import q0.d0_2;

/**
 * Photo cell holder: thumbnail, duration text, selection overlay and check view.
 */
public final class PhotoHolder extends d0_2 {
    public ImageView thumbnail;
    public TextView durationView;
    public View selectedOverlay;
    public View checkView;
    public PhotoHolder(View view) {
        super(view);
    }
}
