/*
 * Rewrites only the alpha byte of the text colour on each change, keeping its red, green and blue.
 */
package app.ui;

import android.widget.SeekBar;

import com.norvera.activity.TextStickerActivity;

/**
 * The opacity bar of the text sticker screen: 0 to 255 becomes the alpha of the text colour.
 */
public final class OpacitySeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final TextStickerActivity activity;
    public final int mode;

    public OpacitySeekBarListener(TextStickerActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int color = activity.textInput.getCurrentTextColor();
        // For example, colour 0xFF3366CC at progress 128 gives 0x803366CC, and progress 255
        // restores full opacity.
        activity.textInput.setTextColor((color & 0xFFFFFF) | (progress << 24));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
