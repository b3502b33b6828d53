/*
 * Stand-in for the MagicIndicator library's NavigatorHelper: which title is selected, told to
 * its listener as it changes, and the pager's scroll state and offsets.
 */
package indicator;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

public final class SelectionState {
    public interface Listener {
        void onSelectionChanged(int position, boolean selected);
    }

    /**
     * All fields start null and must be set by the caller, unlike NavigatorHelper, which creates
     * its own.
     */
    public SparseBooleanArray selectedPositions;
    public SparseArray<Float> positionValues;
    public Listener listener;
    public int scrollState;

    public void select(int position, int count) {
        for (int i = 0; i < count; i++) {
            boolean selected = i == position;
            if (selectedPositions.get(i) != selected) {
                selectedPositions.put(i, selected);
                listener.onSelectionChanged(i, selected);
            }
        }
    }
}
