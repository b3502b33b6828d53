/*
 * Selects a photo folder. A click stores the folder's path in the app object's selectedFolder,
 * tells the adapter's PhotoListener about the item if one is set, and redraws every row so the new
 * selection shows. owner.data must be the MyApplication instance, or the cast throws.
 */
package app.media.ui;

import com.norvera.utils.MyApplication;

import app.listener.PhotoListener;

import app.model.PhotoItem;

public final class SelectClickListener implements android.view.View.OnClickListener {
    public final CategoryAdapter owner;
    public final String path;
    public final PhotoItem item;

    @Override
    public final void onClick(android.view.View v) {
        CategoryAdapter owner = this.owner;
        ((MyApplication) owner.data).selectedFolder = this.path;
        PhotoListener listener = (PhotoListener) owner.listener;
        if (listener != null) {
            listener.onPhotoChanged(this.item);
        }
        owner.notifyDataSetChanged();
    }

    public SelectClickListener(CategoryAdapter owner, String path, PhotoItem photoItem) {
        this.owner = owner;
        this.path = path;
        this.item = photoItem;
    }
}
