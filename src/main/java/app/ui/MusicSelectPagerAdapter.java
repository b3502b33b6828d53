/*
 * Supplies the music selection pager with a single page that holds a MediaLoaderFragment. The
 * constructor creates that fragment with an empty item list and the activity as its music
 * listener, then stores it in the activity's mediaFragment field, which getItem returns. The tab
 * strip is hidden whenever a page is requested.
 */
package app.ui;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.norvera.activity.MusicSelectActivity;

import java.util.ArrayList;

import app.wish.MediaLoaderFragment;

public final class MusicSelectPagerAdapter extends FragmentPagerAdapter {
    public final int pageCount;
    public final MusicSelectActivity activity;

    public MusicSelectPagerAdapter(MusicSelectActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
        this.pageCount = 1;
        MusicSelectActivity musicSelectActivity = (MusicSelectActivity) this.activity;
        MediaLoaderFragment fragment = new MediaLoaderFragment();
        fragment.items = new ArrayList<>();
        fragment.musicListener = musicSelectActivity;
        ((MusicSelectActivity) this.activity).mediaFragment = fragment;
    }

    @Override
    public final int getCount() {
        return this.pageCount;
    }

    @Override
    public final Fragment getItem(int position) {
        ((MusicSelectActivity) this.activity).tabLayout.setVisibility(View.GONE);
        // Any position other than 0 gives null; with a count of 1 the pager asks only for 0.
        return position != 0 ? null : ((MusicSelectActivity) this.activity).mediaFragment;
    }
}
