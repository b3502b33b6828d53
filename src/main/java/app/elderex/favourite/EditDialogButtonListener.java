/*
 * Click handler for the edit dialog's buttons. actionType 0 shares the EditText's current text
 * through ShareUtils, and any other value speaks it with the TextToSpeech held in the adapter's
 * inflater field. The text is read at click time, so the dialog's edited text is what gets used,
 * not the stored favourite.
 */
package app.elderex.favourite;

import app.media.ui.CategoryAdapter;

import android.app.Activity;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;

import util.ShareUtils;

public final class EditDialogButtonListener implements View.OnClickListener {
    public final int actionType;
    public final CategoryAdapter adapter;
    public final EditText editText;

    public EditDialogButtonListener(CategoryAdapter adapter, EditText editText, int actionType) {
        this.actionType = actionType;
        this.adapter = adapter;
        this.editText = editText;
    }

    public final void onClick(View view) {
        switch (this.actionType) {
            case 0:
                ShareUtils.shareText((Activity) this.adapter.context, this.editText.getText().toString());
                return;
            default:
                try {
                    ((TextToSpeech) this.adapter.inflater).speak(this.editText.getText().toString(), 0, null, null);
                } catch (Exception e) {
                    // Any failure while speaking, including a failed cast of inflater, is printed
                    // and swallowed, so the click returns normally.
                    e.printStackTrace();
                }
                return;
        }
    }
}
