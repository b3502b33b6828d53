/*
 * Row holder for ImageGridAdapter; image stays null until onCreateViewHolder assigns the ivSticker
 * view.
 */
package app.media.ui;

import android.view.View;
import android.widget.ImageView;

import app.recycler.RecyclerBaseHolder;

public final class ImageHolder extends RecyclerBaseHolder {
    public ImageView image;

    public ImageHolder(View view) {
        super(view);
    }
}
