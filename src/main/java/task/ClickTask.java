/*
 * Click listener that starts FavoriteElderexActivity from the held activity; the clicked view does
 * not change what opens.
 */
package task;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.norvera.favourite.FavoriteElderexActivity;

/**
 * The wishes screen's favourites button: opens the list of saved favourites.
 */
public final class ClickTask implements View.OnClickListener {
    public final Activity activity;
    public final int mode;

    public ClickTask(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        // The explicit intent names the target class directly, so no intent filter is involved.
        activity.startActivity(new Intent(activity, FavoriteElderexActivity.class));
    }
}
