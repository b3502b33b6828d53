package app.elderex.favourite;

import app.media.ui.CategoryAdapter;

import android.app.Activity;
import android.view.View;

import util.ShareUtils;

/**
 * actionType 0 shares elderexId as plain text. Any other value passes the same string to
 * ShareUtils.shareFile.
 */
public final class ElderexShareListener implements View.OnClickListener {
    public final int actionType;
    public final CategoryAdapter holder;
    public final FavoriteElderexModel elderex;

    public ElderexShareListener(CategoryAdapter adapter, FavoriteElderexModel elderex, int actionType) {
        this.actionType = actionType;
        this.holder = adapter;
        this.elderex = elderex;
    }

    public final void onClick(View view) {
        switch (this.actionType) {
            case 0:
                ShareUtils.shareText((Activity) this.holder.context, this.elderex.elderexId);
                return;
            default:
                ShareUtils.shareFile((Activity) this.holder.context, this.elderex.elderexId);
                return;
        }
    }
}
