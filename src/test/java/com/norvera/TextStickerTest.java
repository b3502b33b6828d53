/*
 * Tests the text sticker screen reached from the single-photo editor. It sets text, font, fill
 * colour, opacity and a colour from the second grid, then checks that confirming produces a bitmap
 * of the preview's width with the chosen colour. The editor receives the result and shows that
 * same bitmap as a sticker. The bitmap travels through the static stickerBitmap field rather than
 * the result intent, which is why the empty-text test clears it first.
 */
package com.norvera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.norvera.activity.SinglePhotoEffectActivity;
import com.norvera.activity.TextStickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import util.ShareUtils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The text sticker screen draws the styled text into a bitmap that the photo editor adds as a sticker. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextStickerTest {
    /**
     * Opens a setting panel, lets it lay out, then clicks a grid cell. getChildAt indexes only the
     * cells on screen, so the position must be one of the visible cells.
     */
    private static void pick(TextStickerActivity text, int setting, GridView grid, int position) {
        text.findViewById(setting).performClick();
        Screens.idle(Duration.ofMillis(200));
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    @Test
    public void styledTextComesBackAsASticker() throws Exception {
        SinglePhotoEffectActivity editor = PhotoEffectTest.openEditor();
        editor.stickerButton.performClick();
        ShadowActivity.IntentForResult forText = shadowOf(editor).getNextStartedActivityForResult();
        // The editor asks for the text screen with request code 5555. The intent it used is reused
        // to build the text screen and later to deliver the result.
        assertEquals(5555, forText.requestCode);
        TextStickerActivity text = Robolectric.buildActivity(TextStickerActivity.class, forText.intent).setup().get();
        text.textInput.setText("Best wishes");

        Typeface before = text.textInput.getTypeface();
        pick(text, R.id.text_font_setting, text.fontGrid, 1);
        Typeface font = text.textInput.getTypeface();
        // Font 1 must change the typeface. After Done, picking font 2 and cancelling must restore
        // font 1 and leave the text panel visible.
        assertNotSame(before, font);
        text.doneButton.performClick();
        pick(text, R.id.text_font_setting, text.fontGrid, 2);
        text.cancelButton.performClick();
        assertSame(font, text.textInput.getTypeface());
        assertEquals(View.VISIBLE, text.textPanel.getVisibility());

        pick(text, R.id.fill_color_setting, text.paletteGrid, 2);
        text.findViewById(R.id.stroke_color_setting).performClick();
        text.opacitySeekBar.setProgress(128);
        // The expected colour keeps the palette entry's RGB and puts the seek bar's 128 in the
        // alpha byte. Java applies << before & and & before |, so 0xFF336699 would become
        // 0x80336699.
        assertEquals(TextStickerActivity.paletteColors[2] & 0xFFFFFF | 128 << 24, text.textInput.getCurrentTextColor());
        pick(text, R.id.font_setting, text.colorGrid, 3);

        Screens.idle(Duration.ofMillis(200));
        text.confirmButton.performClick();
        assertTrue(text.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        Bitmap sticker = TextStickerActivity.stickerBitmap;
        assertEquals(text.previewLayout.getWidth(), sticker.getWidth());
        // A pixel just inside the text field's top-left corner is expected to match colour 3 of
        // colorPalette, the one picked from colorGrid.
        assertEquals(TextStickerActivity.colorPalette[3], sticker.getPixel(text.textInput.getLeft() + 2, text.textInput.getTop() + 2));

        // The result data is null because the sticker comes through the static field. The editor
        // must add exactly one sticker whose nested image view holds that same bitmap.
        shadowOf(editor).receiveResult(forText.intent, Activity.RESULT_OK, null);
        assertEquals(1, ShareUtils.stickers.size());
        ViewGroup frame = (ViewGroup) ((ViewGroup) editor.stickerContainer.getChildAt(0)).getChildAt(0);
        assertSame(sticker, ((BitmapDrawable) ((ImageView) frame.getChildAt(0)).getDrawable()).getBitmap());
    }

    @Test
    public void emptyTextIsRefused() {
        // Clear the static result first, so a bitmap left by an earlier test cannot decide the
        // final null check.
        TextStickerActivity.stickerBitmap = null;
        TextStickerActivity text = Robolectric.buildActivity(TextStickerActivity.class).setup().get();
        text.confirmButton.performClick();
        assertEquals("Please Enter Some Text", ShadowToast.getTextOfLatestToast());
        assertFalse(text.isFinishing());
        assertNull(TextStickerActivity.stickerBitmap);
    }
}
