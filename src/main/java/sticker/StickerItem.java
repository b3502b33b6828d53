/*
 * Pairs a placed sticker view with its index in the screen's sticker list, both fixed at
 * construction.
 */
package sticker;

import com.norvera.stickerdata.ClgSingleFingerView;

/**
 * A sticker placed on an editing screen and its index in that screen's sticker list.
 */
public final class StickerItem {
    public final ClgSingleFingerView view;
    public final int index;

    public StickerItem(ClgSingleFingerView view, int index) {
        this.view = view;
        this.index = index;
    }
}
