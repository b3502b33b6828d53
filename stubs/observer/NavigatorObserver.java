/*
 * Stand-in for the MagicIndicator library's data observer of CommonNavigator: rebuilds the
 * navigator's titles when its adapter reports a change.
 */
package observer;

import android.database.DataSetObserver;

import navigator.PagerTitleNavigator;

public final class NavigatorObserver extends DataSetObserver {
    public final PagerTitleNavigator navigator;
    public final int mode;

    public NavigatorObserver(PagerTitleNavigator navigator, int mode) {
        this.navigator = navigator;
        this.mode = mode;
    }

    @Override
    public void onChanged() {
        navigator.onAttachToMagicIndicator();
    }
}
