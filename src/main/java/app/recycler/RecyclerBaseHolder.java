/*
 * Passes the row view to RecyclerView.ViewHolder, which keeps it as itemView for subclasses.
 */
package app.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the app's list row holders.
 */
public abstract class RecyclerBaseHolder extends RecyclerView.ViewHolder {
    public RecyclerBaseHolder(View itemView) {
        super(itemView);
    }
}
