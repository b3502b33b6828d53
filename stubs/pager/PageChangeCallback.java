/*
 * Stand-in for the ViewPager page-change listener in the shape the MagicIndicator glue uses it
 * (scroll arguments as position, pixels, offset; scroll state as onScrollStateChanged), so it can
 * be added to a ViewPager with addOnPageChangeListener.
 */
package pager;

import androidx.viewpager.widget.ViewPager;

public interface PageChangeCallback extends ViewPager.OnPageChangeListener {
    void onPageScrolled(int position, int positionOffsetPixels, float positionOffset);

    void onScrollStateChanged(int state);

    @Override
    default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        onPageScrolled(position, positionOffsetPixels, positionOffset);
    }

    @Override
    default void onPageScrollStateChanged(int state) {
        onScrollStateChanged(state);
    }
}
