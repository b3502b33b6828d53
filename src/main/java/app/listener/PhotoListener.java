/*
 * Two callbacks, each passing the affected PhotoItem with its path, folder and count.
 */
package app.listener;

import app.model.PhotoItem;

/**
 * Told when a photo is picked in single-select mode or when the selection changes.
 */
public interface PhotoListener {
    void onPhotoChanged(PhotoItem item);

    void onPhotoSelected(PhotoItem item);
}
