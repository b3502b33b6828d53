/*
 * Holds a template row's thumbnail and title text, filled by VideoListAdapter in template mode.
 */
package app.media.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.recycler.RecyclerBaseHolder;

public final class TitleThumbHolder extends RecyclerBaseHolder {
    public ImageView thumbnail;
    public TextView titleView;

    public TitleThumbHolder(View view) {
        super(view);
    }
}
