package app.media.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import q0.d0_2;

/**
 * Template cell holder: thumbnail and title text.
 */
public final class TitleThumbHolder extends d0_2 {
    public ImageView thumbnail;
    public TextView titleView;

    public TitleThumbHolder(View view) {
        super(view);
    }
}
