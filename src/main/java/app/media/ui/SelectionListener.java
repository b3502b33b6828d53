/*
 * Implemented by the activity hosting FilterAdapter to receive a chosen index.
 */
package app.media.ui;

public interface SelectionListener {
    void onSelect(int index);
}
