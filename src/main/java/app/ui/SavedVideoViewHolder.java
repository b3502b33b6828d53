package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.recycler.RecyclerBaseHolder;

/**
 * The view fields are null until SavedVideoAdapter.onCreateViewHolder assigns them.
 */
public final class SavedVideoViewHolder extends RecyclerBaseHolder {
    public ImageView shareButton;
    public ImageView thumbnail;
    public TextView title;

    public SavedVideoViewHolder(View view) {
        super(view);
    }
}
