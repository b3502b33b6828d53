/*
 * Closes the given activity on any click, whatever the mode or the clicked view, so the screen
 * before it on the back stack shows again.
 */
package actions;

import android.app.Activity;
import android.view.View;

/**
 * The favourites screen's back button.
 */
public final class ClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int mode;

    public ClickListener(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
