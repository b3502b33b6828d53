/*
 * Holds one frame row's thumbnail and check-mark images, filled by FilterAdapter's
 * onCreateViewHolder.
 */
package app.media.ui;

import android.view.View;

import app.recycler.RecyclerBaseHolder;

public final class IconHolder extends RecyclerBaseHolder {
    public android.widget.ImageView checkMark;
    public android.widget.ImageView thumbnail;

    public IconHolder(View view) {
        super(view);
    }
}
