/*
 * Click listener that sends a prepared share intent to one app package chosen by mode: one for
 * mode 0, one for mode 1, and a third for any other value. Each branch pins the intent to its
 * package with setPackage and starts it from the ShareVideoActivity. If no activity in that
 * package can handle it, the ActivityNotFoundException is caught and a toast says the app is not
 * installed.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.norvera.activity.ShareVideoActivity;

public final class SocialShareClickListener implements View.OnClickListener {
    public final int mode;
    public final Intent intent;
    public final ShareVideoActivity context;

    public SocialShareClickListener(ShareVideoActivity activity, Intent intent, int mode) {
        this.mode = mode;
        this.context = activity;
        this.intent = intent;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                Context activityContext = this.context;
                Intent shareIntent = this.intent;
                // setPackage changes the held intent itself, so each branch sets its own package
                // just before starting rather than relying on an earlier value.
                shareIntent.setPackage("com.whatsapp");
                try {
                    activityContext.startActivity(shareIntent);
                    return;
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(activityContext, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            case 1: {
                Context activityContext = this.context;
                Intent shareIntent = this.intent;
                shareIntent.setPackage("com.facebook.katana");
                try {
                    activityContext.startActivity(shareIntent);
                    return;
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(activityContext, "Facebook have not been installed.", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            default: {
                Context activityContext = this.context;
                Intent shareIntent = this.intent;
                shareIntent.setPackage("com.instagram.android");
                try {
                    activityContext.startActivity(shareIntent);
                    return;
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(activityContext, "instagram have not been installed.", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
    }
}
