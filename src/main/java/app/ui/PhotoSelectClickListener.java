/*
 * Handles the picker's buttons by mode, reading and resetting the selection that the application
 * object keeps.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.norvera.activity.PhotoSelectActivity;
import com.norvera.activity.SwapPhotoActivity;

/**
 * The picker's buttons. Mode 0 continues: back to the editor when opened from it, otherwise on to
 * arranging the photos, which needs at least three. Mode 1 is Back, mode 2 clears the selection.
 */
public final class PhotoSelectClickListener implements View.OnClickListener {
    public final PhotoSelectActivity activity;
    public final int mode;

    public PhotoSelectClickListener(PhotoSelectActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // When the picker was opened from the editor, Continue skips the minimum check and
                // just returns RESULT_OK.
                if (activity.fromPreview) {
                    activity.setResult(PhotoSelectActivity.RESULT_OK);
                    activity.finish();
                } else if (activity.app.selectedImages.size() < 3) {
                    Toast.makeText(activity, "Select at least 3 images.", Toast.LENGTH_SHORT).show();
                } else {
                    // The picker is not finished, so it stays beneath the arrange screen.
                    activity.startActivity(new Intent(activity, SwapPhotoActivity.class));
                }
                return;
            case 1:
                activity.onBackPressed();
                return;
            default:
                activity.app.resetSelection();
                // After clearing, the counter is set to 0 and both the grid and the selected strip
                // are redrawn, so no photo still shows as picked.
                activity.countText.setText("0");
                activity.gridAdapter.notifyDataSetChanged();
                activity.selectedAdapter.notifyDataSetChanged();
        }
    }
}
