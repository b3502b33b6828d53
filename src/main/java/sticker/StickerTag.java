/*
 * Holds a sticker's list index for use as a view tag.
 */
package sticker;

/**
 * View tag of a sticker: its index in the screen's sticker list.
 */
public final class StickerTag {
    public final int index;

    public StickerTag(int index) {
        this.index = index;
    }
}
