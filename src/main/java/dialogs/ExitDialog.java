/*
 * A bottom sheet dialog that adds the behaviour callback held in stateCallback when it is created;
 * the other public fields are only held for the code that builds it.
 */
package dialogs;

import android.content.Context;
import android.os.Bundle;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The home screen's exit sheet. The fields hold what StartActivity sets up when it builds the
 * sheet; stateCallback follows the sheet's behaviour once the dialog is created.
 */
public class ExitDialog extends BottomSheetDialog {
    public boolean dismissible;
    public boolean touchOutsideDismiss;
    public boolean edgeToEdge;
    public BottomSheetBehavior.BottomSheetCallback stateCallback;

    public ExitDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // stateCallback is read only here, at creation, so it must be assigned before the dialog
        // is first shown; a later assignment has no effect.
        getBehavior().addBottomSheetCallback(stateCallback);
    }
}
