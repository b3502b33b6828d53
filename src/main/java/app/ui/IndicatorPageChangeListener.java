package app.ui;

import android.view.KeyEvent;
import android.widget.TextView;

import app.color.ColorResolver;

import com.norvera.activity.ElderexActivity;
import com.norvera.magicindicator.MagicIndicator;

import indicator.Navigator;

import java.util.ArrayList;

import navigator.PagerTitleNavigator;

import pager.PageChangeCallback;

import util.ShareUtils;

/**
 * Pager callback with two targets. In mode 0 the target is a ElderexActivity and only page
 * selection updates its title. In any other mode the target is a MagicIndicator, and events are
 * forwarded to its navigator, which must be a PagerTitleNavigator.
 */
public final class IndicatorPageChangeListener implements PageChangeCallback {
    public final int mode;
    public final KeyEvent.Callback target;

    public IndicatorPageChangeListener(KeyEvent.Callback callback, int i) {
        this.mode = i;
        this.target = callback;
    }

    private void handleState(int i) {
    }

    private void handleScroll(int i, int i2, float f) {
    }

    @Override
    public final void onScrollStateChanged(int i) {
        switch (this.mode) {
            case 0:
                break;
            default:
                Navigator navigator = ((MagicIndicator) this.target).navigator;
                if (navigator != null) {
                    PagerTitleNavigator pagerTitleNavigator = (PagerTitleNavigator) navigator;
                    // The scroll state is stored only once the navigator has items.
                    if (pagerTitleNavigator.items != null) {
                        pagerTitleNavigator.selectionState.scrollState = i;
                    }
                }
                break;
        }
    }

    @Override
    public final void onPageSelected(int i) {
        KeyEvent.Callback callback = this.target;
        switch (this.mode) {
            case 0:
                ElderexActivity elderexActivity = (ElderexActivity) callback;
                // wishes and images are indexed by page, so each needs at least as many
                // entries as there are pages.
                elderexActivity.titleText.setText(ElderexActivity.wishes[i]);
                TextView textView = elderexActivity.titleText;
                int i2 = elderexActivity.images[i];
                // The title colour is resolved from the images entry for this page.
                textView.setTextColor(ColorResolver.getColor(elderexActivity, i2));
                return;
            default:
                Navigator navigator = ((MagicIndicator) callback).navigator;
                if (navigator != null) {
                    ((PagerTitleNavigator) navigator).onPageSelected(i);
                }
                return;
        }
    }

    @Override
    public final void onPageScrolled(int i, int i2, float f) {
        switch (this.mode) {
            case 0:
                break;
            default:
                Navigator navigator = ((MagicIndicator) this.target).navigator;
                if (navigator != null) {
                    ((PagerTitleNavigator) navigator).onPageScrolled(f, i);
                }
                break;
        }
    }
}
