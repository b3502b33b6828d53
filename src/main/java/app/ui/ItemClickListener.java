/*
 * Click listener for one row of SavedVideoAdapter, holding the adapter and the row position fixed
 * at bind time. Mode 0 opens ShareVideoActivity for the row's file. Any other mode opens a delete
 * confirmation dialog. Its confirm button gets an ActionClickListener in mode 0 that reads this
 * listener's adapter and position, and its cancel button gets a DialogDismissClickListener.
 */
package app.ui;

import com.norvera.R;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import com.norvera.activity.ShareVideoActivity;

public final class ItemClickListener implements View.OnClickListener {
    public final int mode;
    public final SavedVideoAdapter adapter;
    public final int position;

    public ItemClickListener(SavedVideoAdapter adapter, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        SavedVideoAdapter savedVideoAdapter;
        switch (this.mode) {
            case 0:
                savedVideoAdapter = this.adapter;
                // The intent is built with the application context, but the launch goes through
                // the activity itself.
                Intent intent = new Intent(savedVideoAdapter.activity.getApplicationContext(), ShareVideoActivity.class);
                intent.putExtra("filepath", ((VideoItem) savedVideoAdapter.videos.get(this.position)).path);
                intent.putExtra("backpressed", true);
                savedVideoAdapter.activity.startActivity(intent);
                return;
            default:
                savedVideoAdapter = this.adapter;
                Dialog dialog = new Dialog(savedVideoAdapter.context, R.style.ChooserSheetDialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                // The content view must be set before the findViewById calls below, because both
                // buttons live in dialog_delete_video.
                dialog.setContentView(R.layout.dialog_delete_video);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                // Passing this lets the confirm handler find the video by adapter and position,
                // and passing the dialog lets it dismiss after deleting.
                dialog.findViewById(R.id.btnDeleteConfirm).setOnClickListener(new ActionClickListener(0, this, dialog));
                dialog.findViewById(R.id.btnDeleteCancel).setOnClickListener(new DialogDismissClickListener(dialog, 0));
                dialog.show();
                return;
        }
    }
}
