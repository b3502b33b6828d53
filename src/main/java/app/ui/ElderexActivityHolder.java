package app.ui;

import app.pager.PageCallback;

import com.norvera.activity.ElderexActivity;

/**
 * Carries the activity so a pager callback can reach its view pager.
 */
public final class ElderexActivityHolder extends PageCallback {

    public final ElderexActivity activity;

    public ElderexActivityHolder(ElderexActivity elderexActivity) {
        this.activity = elderexActivity;
    }
}
