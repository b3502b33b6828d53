package app.recycler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the app's list adapters: a RecyclerView.Adapter over RecyclerBaseHolder, with the
 * change notifications under the names the adapters' callers use.
 */
public abstract class RecyclerBaseAdapter extends RecyclerView.Adapter<RecyclerBaseHolder> {
    public final Observable observable = new Observable();

    public final void refresh() {
        notifyDataSetChanged();
    }

    public final void refreshItems() {
        notifyDataSetChanged();
    }

    public final void notifyDataChanged() {
        notifyDataSetChanged();
    }

    /**
     * Item-level change notifications of the enclosing adapter.
     */
    public final class Observable {
        public void notifyRemoved(int position) {
            notifyItemRemoved(position);
        }

        public void notifyRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart, itemCount);
        }
    }
}
