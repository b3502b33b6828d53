/*
 * Supplies a pager's title strip with one tab per fragment of the activity, so the activity's
 * categories and categoryColors arrays need at least getCount() entries. Each title takes its text
 * and colour from the entry at its own index, and a tap passes that index to a ViewClickListener
 * in mode 0, which turns the activity's view pager to that page.
 */
package app.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.color.ColorResolver;
import app.pager.PageCallback;

import com.norvera.activity.ElderexActivity;

public final class ElderexActivityHolder extends PageCallback {

    public final ElderexActivity activity;

    public ElderexActivityHolder(ElderexActivity elderexActivity) {
        this.activity = elderexActivity;
    }

    @Override
    public int getCount() {
        return activity.fragments.size();
    }

    /**
     * The category's name in its colour; a tap shows its page.
     */
    @Override
    public View getTitleView(Context context, int index) {
        TextView title = new TextView(context);
        title.setText(ElderexActivity.categories[index]);
        title.setTextColor(ColorResolver.getColor(context, activity.categoryColors[index]));
        title.setGravity(Gravity.CENTER);
        // Converts 12 dp to pixels for the side padding; at density 2.0 this gives 24 px on the
        // left and right.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        title.setPadding(padding, 0, padding, 0);
        title.setOnClickListener(new ViewClickListener(index, 0, this));
        return title;
    }
}
