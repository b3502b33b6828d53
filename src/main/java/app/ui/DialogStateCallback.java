/*
 * Watches the exit sheet's BottomSheetBehavior and acts only on the hidden state. Cancelling the
 * dialog runs its cancel listener and dismisses it; sliding does nothing.
 */
package app.ui;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import dialogs.ExitDialog;

/**
 * Cancels the exit sheet once it has been swiped away.
 */
public final class DialogStateCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final ExitDialog dialog;
    public final int mode;

    public DialogStateCallback(ExitDialog dialog, int mode) {
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public final void onStateChanged(View bottomSheet, int newState) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            dialog.cancel();
        }
    }

    @Override
    public final void onSlide(View bottomSheet, float slideOffset) {
    }
}
