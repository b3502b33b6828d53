/*
 * Holds a photo row's thumbnail, duration text, selected overlay and check view; the creating
 * adapter assigns them.
 */
package app.media.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.recycler.RecyclerBaseHolder;

public final class PhotoHolder extends RecyclerBaseHolder {
    public ImageView thumbnail;
    public TextView durationView;
    public View selectedOverlay;
    public View checkView;
    public PhotoHolder(View view) {
        super(view);
    }
}
