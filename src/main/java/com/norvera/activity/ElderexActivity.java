/*
 * Builds a swipeable set of wish pages, one per entry of categories, in English or Hindi depending
 * on the "type" extra of the starting intent. onCreate fills fragments first and only then hands
 * the activity to an ElderexPagerAdapter. Two IndicatorPageChangeListeners attached to the same
 * pager pass its page changes to both the activity and the MagicIndicator. The indicator's
 * PagerTitleNavigator gets its observer, selection state and ElderexActivityHolder title adapter
 * before setNavigator is called. An anchored adaptive banner is sized by getAdSize, and pause,
 * resume and destroy are passed on to adView once it exists.
 */
package com.norvera.activity;

import task.ClickTask;
import app.task.UiActionRunnable;
import app.ui.IndicatorPageChangeListener;
import app.ui.ElderexActivityHolder;
import app.ui.ElderexPagerAdapter;
import app.wish.HindiWishesFragment;
import app.wish.WishesFragment;

import indicator.SelectionState;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.Display;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import com.norvera.R;
import com.norvera.magicindicator.MagicIndicator;

import navigator.PagerTitleNavigator;

import observer.NavigatorObserver;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;

public class ElderexActivity extends AppCompatActivity {
    /**
     * The order here fixes the page order: page i gets categories[i] as its title and
     * categoryColors[i] as its color, so these 18 names give 18 pages.
     */
    public static final String[] categories = new String[]{
            "Aunty", "Boss", "Brother", "Cousin", "Co Workers",  "Daughter", "Daughter in Law",
            "Friend", "From Parents", "Funny", "Husband", "Nephew", "Sister", "Son",
            "Son in Law", "Teacher", "Uncle", "Wife"};
    /**
     * Fixed-size list view backed by categories, so a write through the list shows in the array,
     * and the list cannot grow or shrink.
     */
    public final List categoryList = Arrays.asList(categories);

    public final int[] categoryColors = new int[]{R.color.cat_color_1, R.color.cat_color_2, R.color.cat_color_3, R.color.cat_color_4, R.color.cat_color_5, R.color.cat_color_6,
            R.color.cat_color_7, R.color.cat_color_8, R.color.cat_color_9, R.color.cat_color_10, R.color.cat_color_11, R.color.cat_color_12, R.color.cat_color_13, R.color.cat_color_14, R.color.cat_color_15,
            R.color.cat_color_16, R.color.cat_color_17, R.color.cat_color_18, R.color.cat_color_19, R.color.cat_color_20, R.color.cat_color_21, R.color.cat_color_22, R.color.cat_color_23, R.color.cat_color_24,
            R.color.cat_color_25};
    public ViewPager viewPager;
    public TextView titleText;
    public TextView addElderexText;
    public AdView adView;
    public FrameLayout adContainer;
    /**
     * Filled once in onCreate before the pager adapter is created; for a type other than EN or HI
     * it stays empty.
     */
    public final ArrayList fragments = new ArrayList<>();

    /**
     * Converts the container's pixel width to dp for an anchored adaptive banner. Before layout
     * the container reports width 0, so the screen width is used instead. Example: 1080 px at
     * density 2.75 gives (int) 392.7 = 392 dp.
     */
    public final AdSize getAdSize(){
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();

        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((int) R.layout.activity_elderex);
        viewPager = (ViewPager) findViewById(R.id.vp);
        titleText = (TextView) findViewById(R.id.title);
        addElderexText = (TextView) findViewById(R.id.addshayari);
        // The intent must carry a "type" extra: the switch calls hashCode on it, so a missing
        // extra throws here.
        String type = getIntent().getStringExtra("type");
        int index;
        // 2217 and 2305 are the hash codes of "EN" and "HI"
        switch (type.hashCode()) {
            case 2217:
                // The equals check is still needed, because another string could share the same
                // hash code.
                if (type.equals("EN")) {
                    // The 18 pages match the length of categories. categoryColors holds 25 entries and only
                    // the first 18 are read, so the bound must stay within both arrays.
                    for (index = 0; index < 18; index++) {
                        String title = categories[index];
                        int categoryColor = categoryColors[index];
                        WishesFragment wishesFragment = new WishesFragment();
                        wishesFragment.wishes = new ArrayList();
                        // English pages get packageKey "fav" and Hindi pages get "no"; apart from
                        // that, both branches build each page the same way from the same index.
                        wishesFragment.packageKey = "fav";
                        wishesFragment.wishText = title;
                        wishesFragment.categoryId = categoryColor;
                        fragments.add(wishesFragment);
                        PrintStream printStream = System.out;
                        printStream.getClass();
                    }
                    break;
                }
                break;
            case 2305:
                if (type.equals("HI")) {
                    for (index = 0; index < 18; index++) {
                        String title = categories[index];
                        int categoryColor = categoryColors[index];
                        HindiWishesFragment hindiWishesFragment = new HindiWishesFragment();
                        hindiWishesFragment.wishes = new ArrayList();
                        hindiWishesFragment.packageKey = "no";
                        hindiWishesFragment.wishText = title;
                        hindiWishesFragment.categoryId = categoryColor;
                        fragments.add(hindiWishesFragment);
                        PrintStream printStream = System.out;
                        printStream.getClass();
                    }
                    break;
                }
                break;
        }
        // Set after the switch, so fragments is already complete when the adapter is created.
        viewPager.setAdapter(new ElderexPagerAdapter(this, getSupportFragmentManager()));
        ViewPager pager = viewPager;
        // Two page listeners are attached to the same pager, this one with the activity and a
        // later one with the indicator, so both receive every page change.
        IndicatorPageChangeListener pageListener = new IndicatorPageChangeListener(this, 0);
        pager.addOnPageChangeListener(pageListener);
        MagicIndicator indicator = findViewById(R.id.ti);
        // -16777216 is 0xFF000000, which is opaque black.
        indicator.setBackgroundColor(-16777216);
        PagerTitleNavigator navigator = new PagerTitleNavigator(this);
        // The navigator is fully configured before its adapter is set. The selection state and the
        // navigator are wired both ways: the navigator holds the state, and the state's listener
        // is the navigator itself.
        navigator.pivotRatio = 0.5f;
        navigator.trackTouch = true;
        navigator.smoothScrolling = true;
        navigator.reselectAfterLayout = true;
        navigator.positionItems = new ArrayList();
        navigator.dataObserver = new NavigatorObserver(navigator, 2);
        SelectionState selectionState = new SelectionState();
        selectionState.selectedPositions = new SparseBooleanArray();
        selectionState.positionValues = new SparseArray<>();
        navigator.selectionState = selectionState;
        selectionState.listener = navigator;
        ElderexActivityHolder titleAdapter = new ElderexActivityHolder(this);
        navigator.setAdapter(titleAdapter);
        indicator.setNavigator(navigator);
        ViewPager indicatorPager = viewPager;
        IndicatorPageChangeListener indicatorListener = new IndicatorPageChangeListener(indicator, 1);
        indicatorPager.addOnPageChangeListener(indicatorListener);
        addElderexText.setOnClickListener(new ClickTask(this,5));
        adContainer = findViewById(R.id.ad_view_container);
        // Runs after the container is posted to. If it still has no width, getAdSize falls
        // back to the screen width.
        adContainer.post(new UiActionRunnable(this,18));
    }

    @Override
    public final void onPause() {
        super.onPause();
        // adView stays null until an ad is set up, so every lifecycle forward checks for it
        // first.
        BaseAdView adView = this.adView;
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        BaseAdView adView = this.adView;
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        BaseAdView adView = this.adView;
        if (adView != null) {
            adView.destroy();
        }
    }
}
