/*
 * Dispatches taps on the home menu and the exit sheet by the mode fixed at construction. Some
 * modes act at once: they open a web page, share the store link, or close the sheet or the app.
 * Five modes first ask for activity.permissions through the Permissions library and pass a
 * PermissionDialogHandler the mode that decides what opens once access is granted.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.nabinbhandari.android.permissions.Permissions;
import com.norvera.R;
import com.norvera.activity.ElderexActivity;
import com.norvera.activity.StartActivity;

/**
 * Home menu and exit sheet buttons. Picking photos or a video and opening the saved videos wait
 * for the media permissions; the PermissionDialogHandler mode then picks what opens.
 */
public final class StartMenuClickListener implements View.OnClickListener {
    public final StartActivity activity;
    public final int mode;

    public StartMenuClickListener(StartActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // Both web pages are resolved against the server_url string resource, the same
                // base that StartParamsRequest posts to.
                activity.openUrl(activity.getString(R.string.server_url) + "more_apps.html");
                return;
            case 2:
            case 6:
            case 13:
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                // The store link is built from the running package name, so it always points at
                // this app's listing.
                share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
                // The chooser always asks for an app instead of using a default.
                activity.startActivity(Intent.createChooser(share, "Share via"));
                return;
            case 1:
                // Menu modes 1, 3, 7, 8 and 9 map to handler modes 5, 4, 2, 6 and 0. Changing one
                // side of this mapping changes which screen opens.
                checkPermissions(5);
                return;
            case 3:
                checkPermissions(4);
                return;
            case 4:
                activity.exitDialog.dismiss();
                // finishAffinity finishes this activity and every one below it in the task, so the
                // app closes rather than just the home screen.
                activity.finishAffinity();
                return;
            case 5:
                activity.exitDialog.dismiss();
                return;
            case 7:
                checkPermissions(2);
                return;
            case 8:
                checkPermissions(6);
                return;
            case 9:
                checkPermissions(0);
                return;
            case 10:
                // Modes 10 and 11 open the same screen and differ only in the "type" extra, "EN"
                // or "HI".
                activity.startActivity(new Intent(activity, ElderexActivity.class).putExtra("type", "EN"));
                return;
            case 11:
                activity.startActivity(new Intent(activity, ElderexActivity.class).putExtra("type", "HI"));
                return;
            case 12:
                activity.onBackPressed();
                return;
            // Every mode not listed, including any new value, opens the privacy page.
            default:
                activity.openUrl(activity.getString(R.string.server_url) + "privacy.html");
        }
    }

    private void checkPermissions(int handlerMode) {
        // The null arguments leave out the rationale text and options. The handler gets this
        // listener and the target mode, and acts once the permissions are settled.
        Permissions.check(activity, activity.permissions, null, null, new PermissionDialogHandler(this, handlerMode));
    }
}
