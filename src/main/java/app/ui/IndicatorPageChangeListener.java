package app.ui;

import android.view.KeyEvent;
import android.widget.TextView;

import app.color.ColorResolver;

import com.norvera.activity.ElderexActivity;
import com.norvera.magicindicator.MagicIndicator;

import indicator.Navigator;

import java.util.ArrayList;

import navigator.PagerTitleNavigator;

import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import util.ShareUtils;

/**
 * Pager callback with two targets. In mode 0 the target is a ElderexActivity and only page
 * selection updates its title. In any other mode the target is a MagicIndicator, and events are
 * forwarded to its navigator, which must be a PagerTitleNavigator.
 */
public final class IndicatorPageChangeListener implements OnPageChangeListener {
    public final int mode;
    public final KeyEvent.Callback target;

    public IndicatorPageChangeListener(KeyEvent.Callback callback, int mode) {
        this.mode = mode;
        this.target = callback;
    }

    private void handleState(int state) {
    }

    private void handleScroll(int position, int positionOffsetPixels, float positionOffset) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        switch (this.mode) {
            case 0:
                break;
            default:
                Navigator navigator = ((MagicIndicator) this.target).navigator;
                if (navigator != null) {
                    PagerTitleNavigator pagerTitleNavigator = (PagerTitleNavigator) navigator;
                    // The scroll state is stored only once the navigator has items.
                    if (pagerTitleNavigator.items != null) {
                        pagerTitleNavigator.selectionState.scrollState = state;
                    }
                }
                break;
        }
    }

    @Override
    public final void onPageSelected(int position) {
        KeyEvent.Callback callback = this.target;
        switch (this.mode) {
            case 0:
                ElderexActivity elderexActivity = (ElderexActivity) callback;
                // categories and categoryColors are indexed by page, so each needs at least as many
                // entries as there are pages.
                elderexActivity.titleText.setText(ElderexActivity.categories[position]);
                TextView textView = elderexActivity.titleText;
                int colorRes = elderexActivity.categoryColors[position];
                // The title colour is resolved from the categoryColors entry for this page.
                textView.setTextColor(ColorResolver.getColor(elderexActivity, colorRes));
                return;
            default:
                Navigator navigator = ((MagicIndicator) callback).navigator;
                if (navigator != null) {
                    ((PagerTitleNavigator) navigator).onPageSelected(position);
                }
                return;
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        switch (this.mode) {
            case 0:
                break;
            default:
                Navigator navigator = ((MagicIndicator) this.target).navigator;
                if (navigator != null) {
                    ((PagerTitleNavigator) navigator).onPageScrolled(positionOffset, position);
                }
                break;
        }
    }
}
