/*
 * Handles the text sticker screen's close button and the font panel's OK and Cancel. It relies on
 * construction time: a Cancel listener remembers the text's font from when the panel opened and
 * restores it on tap.
 */
package app.ui;

import android.graphics.Typeface;
import android.view.View;

import com.norvera.activity.TextStickerActivity;

/**
 * Mode 0 closes the screen. Modes 1 and 2 are the font panel's OK and Cancel, built each time
 * that panel opens: OK keeps the font picked since, Cancel puts back the font the text had then.
 */
public final class TextStickerClickListener implements View.OnClickListener {
    public final TextStickerActivity activity;
    public final int mode;
    /**
     * Set only for mode 2, the Cancel listener; it is null for every other mode.
     */
    public final Typeface typeface;

    public TextStickerClickListener(TextStickerActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
        // Mode 0 is built in onCreate before the text field is looked up.
        this.typeface = mode == 2 ? activity.textInput.getTypeface() : null;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                activity.finish();
                return;
            case 1:
                // OK changes nothing about the text, so whatever font the grid last applied stays
                // in place.
                activity.showPanel(activity.textPanel);
                return;
            default:
                // Restores the saved font first and then returns to the text panel, undoing every
                // font tapped since the panel opened.
                activity.textInput.setTypeface(typeface);
                activity.showPanel(activity.textPanel);
                return;
        }
    }
}
