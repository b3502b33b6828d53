package app.ui;

import android.view.View;
import android.widget.CheckedTextView;

import app.recycler.RecyclerBaseHolder;

/**
 * label is null until SpeedOptionAdapter.onCreateViewHolder assigns it.
 */
public final class SpeedViewHolder extends RecyclerBaseHolder {
    public CheckedTextView label;

    public SpeedViewHolder(View view) {
        super(view);
    }
}
