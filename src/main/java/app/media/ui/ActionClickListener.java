/*
 * Runs one of four row actions for the entry at a fixed position of an ElderexListAdapter: speak,
 * open an edit dialog, copy, or share. The action code is fixed when the adapter binds the row.
 * Each action reads the entry text from the adapter's items list only when the click happens, so
 * it uses whatever entry sits at that index at that moment. In the dialog, the Copy and Speak
 * buttons pass the EditText to EditDialogListener, which works on the edited text rather than the
 * stored entry.
 */
package app.media.ui;

import com.norvera.R;

import app.ui.DialogDismissClickListener;
import util.ShareUtils;
import app.model.ShayariEntry;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.view.Window;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final ElderexListAdapter adapter;
    public final int position;

    public ActionClickListener(ElderexListAdapter adapter, int position, int action) {
        this.action = action;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Codes 0 to 3 come from ElderexListAdapter's bind step, and any code above 2 falls
        // through to sharing.
        switch (this.action) {
            case 0: {
                ElderexListAdapter adapter = this.adapter;
                // Queue mode 0 is TextToSpeech.QUEUE_FLUSH, so any speech still playing from the
                // shared engine is cut off by the new text.
                adapter.tts.speak(((ShayariEntry) adapter.items.get(this.position)).text, 0, null, null);
                return;
            }
            case 1: {
                ElderexListAdapter adapter = this.adapter;
                String text = ((ShayariEntry) adapter.items.get(this.position)).text;
                Dialog dialog = new Dialog(adapter.activity, R.style.ChooserSheetDialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.dialog_edit_elderex);
                // A transparent window background lets the dialog layout draw its own shape
                // without the default window frame behind it.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                EditText editText = (EditText) dialog.findViewById(R.id.editElderexText);
                editText.setText(text);
                dialog.findViewById(R.id.btnCopy).setOnClickListener(new EditDialogListener(adapter, editText, 0));
                dialog.findViewById(R.id.btnSpeak).setOnClickListener(new EditDialogListener(adapter, editText, 1));
                // Only the Close button and the dialog's cancelable setting dismiss the dialog,
                // because the Copy and Speak buttons leave it open.
                dialog.findViewById(R.id.btnClose).setOnClickListener(new DialogDismissClickListener(dialog, 3));
                dialog.show();
                return;
            }
            case 2: {
                ElderexListAdapter adapter = this.adapter;
                String text = ((ShayariEntry) adapter.items.get(this.position)).text;
                ShareUtils.copyToClipboard(adapter.activity, text);
                return;
            }
            default: {
                ElderexListAdapter adapter = this.adapter;
                String text = ((ShayariEntry) adapter.items.get(this.position)).text;
                ShareUtils.shareText(adapter.activity, text);
                return;
            }
        }
    }
}
