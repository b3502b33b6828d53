package app.recycler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the app's list adapters: a RecyclerView.Adapter over RecyclerBaseHolder.
 */
public abstract class RecyclerBaseAdapter extends RecyclerView.Adapter<RecyclerBaseHolder> {
}
