package app.media.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import q0.d0_2;

/**
 * Theme row holder: thumbnail, title and a view shown only on the selected row.
 */
public final class ImageTextHolder extends d0_2 {
    public ImageView imageView;
    public TextView titleView;
    public View rootView;

    public ImageTextHolder(View view) {
        super(view);
    }
}
