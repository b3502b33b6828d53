package app.ui;

import com.norvera.activity.ElderexActivity;

import pages.FragmentPageAdapter;
import pages.PageFragment;
import pages.PageFragmentManager;

/**
 * Pages come directly from the activity's elderexItems. Each entry must be a PageFragment, and the
 * count follows the list's size.
 */
public final class ElderexPagerAdapter extends FragmentPageAdapter {
    public final ElderexActivity activity;

    public ElderexPagerAdapter(ElderexActivity elderexActivity, PageFragmentManager manager) {
        super(manager);
        this.activity = elderexActivity;
    }

    @Override
    public final int getCount() {
        return this.activity.elderexItems.size();
    }

    @Override
    public final PageFragment getPage(int i) {
        return (PageFragment) this.activity.elderexItems.get(i);
    }
}
