/*
 * Stand-in for the MagicIndicator library's CommonNavigatorAdapter: the number of pages and a
 * title view for each, with observers told when they change.
 */
package app.pager;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;

public abstract class PageCallback {
    private final DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();

    public abstract View getTitleView(Context context, int index);

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }
}
