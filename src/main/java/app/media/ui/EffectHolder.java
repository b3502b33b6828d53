/*
 * Holds the thumbnail image and name text of one effect row, filled by EffectAdapter.
 */
package app.media.ui;

import android.view.View;

import app.recycler.RecyclerBaseHolder;

public final class EffectHolder extends RecyclerBaseHolder {
    public android.widget.ImageView thumbnail;
    public android.widget.TextView nameView;

    public EffectHolder(View view) {
        super(view);
    }
}
