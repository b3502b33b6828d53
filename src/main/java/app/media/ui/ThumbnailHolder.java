/*
 * Holds a row's root view, container, icon and check image; every field stays null until whatever
 * creates the holder assigns it.
 */
package app.media.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.recycler.RecyclerBaseHolder;

public final class ThumbnailHolder extends RecyclerBaseHolder {
    public View root;
    public RelativeLayout container;
    public ImageView icon;
    public ImageView check;

    public ThumbnailHolder(View view) {
        super(view);
    }
}
