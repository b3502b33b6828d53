/*
 * Row holder for ImageListAdapter; title holds tvFolderName, which shows the photo's count, and
 * badge marks the selected row.
 */
package app.media.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.recycler.RecyclerBaseHolder;

public final class PhotoThumbHolder extends RecyclerBaseHolder {
    public ImageView thumb;
    public TextView title;
    public RelativeLayout container;
    public TextView badge;

    public PhotoThumbHolder(View view) {
        super(view);
    }
}
