/*
 * Runs the step that follows a runtime permission request from the start screen. onGranted goes on
 * to photo selection, a video chooser or the saved videos screen depending on mode, and onDenied
 * shows the same toast whatever the mode.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.nabinbhandari.android.permissions.PermissionHandler;

import com.norvera.activity.SavedVideoActivity;
import com.norvera.activity.StartActivity;

import java.util.ArrayList;

/**
 * Both methods act by mode. In onGranted() the listener must be a StartMenuClickListener in every mode, or
 * the cast throws.
 */
public final class PermissionDialogHandler extends PermissionHandler {
    /**
     * Only its activity field is read, after the cast to StartMenuClickListener.
     */
    public final View.OnClickListener listener;
    /**
     * Picks the action in onGranted; onDenied shows the same toast for every value.
     */
    public final int mode;

    public PermissionDialogHandler(View.OnClickListener onClickListener, int mode) {
        this.mode = mode;
        this.listener = onClickListener;
    }

    @Override
    public final void onGranted() {
        // Modes 0 and 1 clear selectionFlag and modes 2 and 3 set it, always before openPhotoSelect
        // runs. Modes 4 and 5 clear themeEnabled and open a video chooser. Mode 6 and above open
        // SavedVideoActivity.
        switch (this.mode) {
            case 0: {
                StartMenuClickListener clickListener = (StartMenuClickListener) this.listener;
                // selectionFlag and themeEnabled are static fields on StartActivity, so a value
                // set here stays for the whole process until another grant changes it.
                StartActivity.selectionFlag = Boolean.FALSE;
                // Modes 0 and 1 run the same steps, as do 2 and 3, 4 and 5, and 6 and the default;
                // only the flag value sets the two photo pairs apart.
                StartActivity.openPhotoSelect(clickListener.activity);
                return;
            }
            case 1: {
                StartMenuClickListener clickListener = (StartMenuClickListener) this.listener;
                StartActivity.selectionFlag = Boolean.FALSE;
                StartActivity.openPhotoSelect(clickListener.activity);
                return;
            }
            case 2: {
                StartMenuClickListener clickListener = (StartMenuClickListener) this.listener;
                StartActivity.selectionFlag = Boolean.TRUE;
                StartActivity.openPhotoSelect(clickListener.activity);
                return;
            }
            case 3: {
                StartMenuClickListener clickListener = (StartMenuClickListener) this.listener;
                StartActivity.selectionFlag = Boolean.TRUE;
                StartActivity.openPhotoSelect(clickListener.activity);
                return;
            }
            case 4: {
                StartMenuClickListener clickListener = (StartMenuClickListener) this.listener;
                StartActivity.themeEnabled = Boolean.FALSE;
                Intent intent = new Intent();
                intent.setType("video/*");
                intent.setAction("android.intent.action.GET_CONTENT");
                // Request code 444 marks this result when it comes back to the start activity.
                clickListener.activity.startActivityForResult(Intent.createChooser(intent, "Select Video"), 444);
                return;
            }
            case 5: {
                StartMenuClickListener clickListener = (StartMenuClickListener) this.listener;
                StartActivity.themeEnabled = Boolean.FALSE;
                Intent intent = new Intent();
                intent.setType("video/*");
                intent.setAction("android.intent.action.GET_CONTENT");
                clickListener.activity.startActivityForResult(Intent.createChooser(intent, "Select Video"), 444);
                return;
            }
            case 6: {
                StartMenuClickListener clickListener = (StartMenuClickListener) this.listener;
                // No static flag changes on this path, so selectionFlag and themeEnabled keep
                // whatever an earlier grant set.
                clickListener.activity.startActivity(new Intent(clickListener.activity, SavedVideoActivity.class));
                return;
            }

            default: {
                StartMenuClickListener clickListener = (StartMenuClickListener) this.listener;
                clickListener.activity.startActivity(new Intent(clickListener.activity, SavedVideoActivity.class));
            }
        }
    }

    @Override
    public final void onDenied(Context context, ArrayList<String> deniedPermissions) {
        // Every mode, unknown values included, gives the same short toast, and deniedPermissions
        // is never read.
        switch (this.mode) {
            case 0:
                Toast.makeText(context, "Allow Permission First !", Toast.LENGTH_SHORT).show();
                return;
            case 1:
                Toast.makeText(context, "Allow Permission First !", Toast.LENGTH_SHORT).show();
                return;
            case 2:
                Toast.makeText(context, "Allow Permission First !", Toast.LENGTH_SHORT).show();
                return;
            case 3:
                Toast.makeText(context, "Allow Permission First !", Toast.LENGTH_SHORT).show();
                return;
            case 4:
                Toast.makeText(context, "Allow Permission First !", Toast.LENGTH_SHORT).show();
                return;
            case 5:
                Toast.makeText(context, "Allow Permission First !", Toast.LENGTH_SHORT).show();
                return;
            case 6:
                Toast.makeText(context, "Allow Permission First !", Toast.LENGTH_SHORT).show();
                return;
            default:
                Toast.makeText(context, "Allow Permission First !", Toast.LENGTH_SHORT).show();
        }
    }
}
