/*
 * Click handler bound to one favourite entry that passes the entry's stored text to ShareUtils,
 * using the adapter's context cast to an Activity.
 */
package app.elderex.favourite;

import app.media.ui.CategoryAdapter;

import android.app.Activity;
import android.view.View;

import util.ShareUtils;

/**
 * actionType 0 shares the text as plain text. Any other value passes the same string to
 * ShareUtils.shareFile.
 */
public final class ElderexShareListener implements View.OnClickListener {
    public final int actionType;
    public final CategoryAdapter adapter;
    public final FavoriteElderexModel elderex;

    public ElderexShareListener(CategoryAdapter adapter, FavoriteElderexModel elderex, int actionType) {
        this.actionType = actionType;
        this.adapter = adapter;
        this.elderex = elderex;
    }

    public final void onClick(View view) {
        switch (this.actionType) {
            case 0:
                // The entry is captured when the listener is built and its text field is final, so
                // the string shared is the one present at binding time, even if the list changes
                // later.
                ShareUtils.shareText((Activity) this.adapter.context, this.elderex.text);
                return;
            default:
                ShareUtils.shareFile((Activity) this.adapter.context, this.elderex.text);
                return;
        }
    }
}
