/*
 * Row holder for PhotoSelectAdapter; root is the whole row view and hint holds the ivRemovePhoto
 * icon.
 */
package app.media.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.recycler.RecyclerBaseHolder;

public final class PhotoItemHolder extends RecyclerBaseHolder {
    public View root;
    public ImageView image;
    public RelativeLayout container;
    public ImageView hint;

    public PhotoItemHolder(View view) {
        super(view);
    }
}
