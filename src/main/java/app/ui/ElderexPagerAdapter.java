package app.ui;

import com.norvera.activity.ElderexActivity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Pages come directly from the activity's fragments. Each entry must be a Fragment, and the
 * count follows the list's size.
 */
public final class ElderexPagerAdapter extends FragmentPagerAdapter {
    public final ElderexActivity activity;

    public ElderexPagerAdapter(ElderexActivity elderexActivity, FragmentManager manager) {
        super(manager);
        this.activity = elderexActivity;
    }

    @Override
    public final int getCount() {
        return this.activity.fragments.size();
    }

    @Override
    public final Fragment getItem(int position) {
        return (Fragment) this.activity.fragments.get(position);
    }
}
