/*
 * Reacts to the picker's photo events. A change refreshes the selected count and the photo grid. A
 * selection either refreshes the selected strip or, when StartActivity.selectionFlag is off, hands
 * that one photo straight to the crop screen. Both paths read the shared app.selectedImages list
 * and never change it.
 */
package app.ui;

import android.net.Uri;

import app.listener.PhotoListener;
import app.model.PhotoItem;

import com.norvera.activity.PhotoSelectActivity;
import com.norvera.activity.StartActivity;
import com.yalantis.ucrop.UCrop;

import java.io.File;

/**
 * The picker's list callbacks: mode 0 the folder list, mode 1 the photo grid, mode 2 the strip of
 * selected photos. A grid pick in single-select mode goes to the crop step (request 69).
 */
public final class PhotoSelectResultHandler implements PhotoListener {
    public final PhotoSelectActivity activity;
    public final int mode;

    public PhotoSelectResultHandler(PhotoSelectActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onPhotoChanged(PhotoItem item) {
        // The count is read after the list has already changed, so it shows the new size. The grid
        // is redrawn so the selected marks follow.
        activity.countText.setText("" + activity.app.selectedImages.size());
        activity.gridAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onPhotoSelected(PhotoItem item) {
        if (StartActivity.selectionFlag) {
            activity.countText.setText("" + activity.app.selectedImages.size());
            activity.selectedAdapter.notifyDataSetChanged();
            // Scrolls to the last index, so a photo just added at the end comes into view.
            activity.selectedPhotosView.scrollToPosition(activity.app.selectedImages.size() - 1);
            return;
        }
        // The crop output always goes to the same file in the cache directory, so each crop
        // overwrites the previous one.
        Uri destination = Uri.fromFile(new File(activity.getCacheDir(), "crop.png"));
        UCrop.of(Uri.fromFile(new File(item.path)), destination).start(activity);
    }
}
