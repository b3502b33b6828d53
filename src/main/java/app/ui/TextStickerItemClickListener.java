package app.ui;

import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;

import com.norvera.activity.TextStickerActivity;

/**
 * Grids of the text sticker screen: kind 0 the shadow colour (paletteColors), kind 1 the text
 * colour (colorPalette, keeping the chosen opacity), kind 2 the font (fontNames, from assets).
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
                activity.textInput.setShadowLayer(8f, 4f, 4f, TextStickerActivity.paletteColors[position]);
                return;
            case 1:
                int alpha = activity.opacitySeekBar.getProgress();
                activity.textInput.setTextColor((TextStickerActivity.colorPalette[position] & 0xFFFFFF) | (alpha << 24));
                return;
            default:
                activity.textInput.setTypeface(Typeface.createFromAsset(activity.getAssets(), activity.fontNames[position]));
                return;
        }
    }
}
