/*
 * Handles the edit dialog's Copy button (action 0) and Speak button (any other action), reading
 * the EditText at click time so the user's edits are used. Speech goes through the adapter's
 * shared engine, and any exception from it is printed and swallowed.
 */
package app.media.ui;

import android.view.View;
import android.widget.EditText;

import util.ShareUtils;

public final class EditDialogListener implements View.OnClickListener {
    public final int action;
    public final ElderexListAdapter adapter;
    public final EditText input;

    public EditDialogListener(ElderexListAdapter adapter, EditText editText, int action) {
        this.action = action;
        this.adapter = adapter;
        this.input = editText;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ShareUtils.copyToClipboard(this.adapter.activity, this.input.getText().toString());
                return;
            default:
                try {
                    this.adapter.tts.speak(this.input.getText().toString(), 0, null, null);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                return;
        }
    }
}
