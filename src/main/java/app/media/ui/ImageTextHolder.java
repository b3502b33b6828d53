/*
 * Holds one theme row's image, name text and badge view, filled by SelectedImageAdapter when it
 * lists themes.
 */
package app.media.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.recycler.RecyclerBaseHolder;

public final class ImageTextHolder extends RecyclerBaseHolder {
    public ImageView imageView;
    public TextView titleView;
    public View rootView;

    public ImageTextHolder(View view) {
        super(view);
    }
}
