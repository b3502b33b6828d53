/*
 * Called by ImageGridAdapter with the Integer tag of the tapped row.
 */
package app.media.ui;

public interface ItemClickCallback {
    void onItemClick(Integer imageRes);
}
