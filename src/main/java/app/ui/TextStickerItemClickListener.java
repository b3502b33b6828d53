/*
 * Applies a tapped grid cell to the text field. The kind fixed at construction chooses the colour,
 * the background or the font array, and the position indexes into it.
 */
package app.ui;

import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;

import com.norvera.activity.TextStickerActivity;

/**
 * Grids of the text sticker screen: kind 0 the text colour (paletteColors, keeping the chosen
 * opacity), kind 1 the fill behind the text (colorPalette), kind 2 the font (fontNames, assets).
 */
public final class TextStickerItemClickListener implements AdapterView.OnItemClickListener {
    public final TextStickerActivity activity;
    public final int kind;

    public TextStickerItemClickListener(TextStickerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (kind) {
            case 0:
                // The seek bar's progress becomes the alpha byte, so its range must stay within 0
                // to 255.
                int alpha = activity.opacitySeekBar.getProgress();
                // The palette's own alpha is masked off and replaced. For example, 0xFFFF0000 with
                // progress 128 gives 0xFF0000 | 0x80000000 = 0x80FF0000, a half-transparent red.
                activity.textInput.setTextColor((TextStickerActivity.paletteColors[position] & 0xFFFFFF) | (alpha << 24));
                return;
            case 1:
                // The background uses the palette value exactly as stored, alpha included; the
                // seek bar plays no part.
                activity.textInput.setBackgroundColor(TextStickerActivity.colorPalette[position]);
                return;
            default:
                // Every kind other than 0 and 1 lands here. Each tap loads the font file again
                // from the app's assets by name.
                activity.textInput.setTypeface(Typeface.createFromAsset(activity.getAssets(), activity.fontNames[position]));
                return;
        }
    }
}
