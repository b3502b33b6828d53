package app.ui;

import android.view.View;
import android.widget.CheckedTextView;

import recycler.RecyclerBaseHolder;

/**
 * label is null until SpeedOptionAdapter.createHolder assigns it.
 */
public final class SpeedViewHolder extends RecyclerBaseHolder {
    public CheckedTextView label;

    public SpeedViewHolder(View view) {
        super(view);
    }
}
