/*
 * An ItemTouchHelper callback for the selected-photo list. Dragging works in any direction,
 * swiping is disabled, and each onMove call moves one item in the adapter and records the lowest
 * position that changed.
 */
package app.ui;

import android.app.Activity;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.media.ui.SelectedImageAdapter;

import com.norvera.service.ImageCreatorService;
import com.norvera.utils.MyApplication;

/**
 * Drag to reorder the selected photos (mode 0 the arrange screen, mode 1 the editor's strip).
 * Every move changes the order of the slideshow, so its frames are made again.
 */
public final class PhotoGridListener extends ItemTouchHelper.Callback {
    public final Activity activity;
    public final int mode;

    public PhotoGridListener(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The swipe flags are 0, so ItemTouchHelper never swipes a row and onSwiped is never
        // reached.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        ((SelectedImageAdapter) recyclerView.getAdapter()).moveItem(from, to);
        // changedIndex keeps the lowest position touched so far: if it is 5, moving 7 to 2 lowers
        // it to 2, while moving 8 to 9 leaves it at 5.
        MyApplication.instance.changedIndex = Math.min(MyApplication.instance.changedIndex, Math.min(from, to));
        MyApplication.imagesChanged = true;
        if (mode == 1) {
            // Only the editor remakes the frames at once; the arrange screen just records the
            // change.
            ImageCreatorService.remakeChanged(activity);
        }
        // Returning true tells ItemTouchHelper the move was applied, so the drag carries on from
        // the new position.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
