/*
 * Stand-in for the MagicIndicator library's CommonNavigator, which is not served here: a
 * horizontally scrolling strip of the adapter's page titles. It follows the pager, keeps the
 * selected title at pivotRatio of its width and marks it (selected state, full opacity).
 */
package navigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import app.pager.PageCallback;

import indicator.PagerNavigator;
import indicator.SelectionState;

import java.util.ArrayList;

public class PagerTitleNavigator extends HorizontalScrollView implements PagerNavigator, SelectionState.Listener {
    public float pivotRatio;
    public boolean trackTouch;
    public boolean smoothScrolling;
    public boolean reselectAfterLayout;
    /**
     * positionItems, dataObserver and selectionState start null and must be set from outside
     * before use, whereas CommonNavigator creates its own observer and helper.
     */
    public ArrayList<Float> positionItems;
    public DataSetObserver dataObserver;
    public SelectionState selectionState;
    public ArrayList<View> items;
    private final LinearLayout titleContainer;
    private PageCallback adapter;
    private int selectedIndex;

    public PagerTitleNavigator(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        titleContainer = new LinearLayout(context);
        addView(titleContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Never unregisters the observer from an earlier adapter and builds no titles until
     * onAttachToMagicIndicator, whereas CommonNavigator drops the old adapter's observer and
     * refreshes on a new one.
     */
    public void setAdapter(PageCallback adapter) {
        this.adapter = adapter;
        adapter.registerDataSetObserver(dataObserver);
    }

    @Override
    public void onAttachToMagicIndicator() {
        titleContainer.removeAllViews();
        selectionState.selectedPositions.clear();
        items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View title = adapter.getTitleView(getContext(), i);
            titleContainer.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            items.add(title);
            onSelectionChanged(i, false);
        }
        selectionState.select(selectedIndex, items.size());
    }

    @Override
    public void onSelectionChanged(int position, boolean selected) {
        View title = items.get(position);
        title.setSelected(selected);
        // The fixed half opacity for unselected titles belongs to this stub; CommonNavigator
        // leaves the look to each title view's onSelected and onDeselected.
        title.setAlpha(selected ? 1f : 0.5f);
    }

    @Override
    public void onPageSelected(int position) {
        selectedIndex = position;
        if (items == null) {
            return;
        }
        selectionState.select(position, items.size());
        if (smoothScrolling) {
            smoothScrollTo(scrollTarget(position, 0f), 0);
        } else {
            scrollTo(scrollTarget(position, 0f), 0);
        }
    }

    @Override
    public void onPageScrolled(float positionOffset, int position) {
        selectionState.positionValues.put(position, positionOffset);
        if (trackTouch && items != null) {
            scrollTo(scrollTarget(position, positionOffset), 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (items == null) {
            return;
        }
        positionItems.clear();
        for (View title : items) {
            positionItems.add(title.getLeft() + title.getWidth() / 2f);
        }
        if (reselectAfterLayout && !items.isEmpty()) {
            scrollTo(scrollTarget(selectedIndex, 0f), 0);
        }
    }

    private int scrollTarget(int position, float positionOffset) {
        if (positionItems.size() <= position) {
            return getScrollX();
        }
        float center = positionItems.get(position);
        if (positionOffset > 0 && position + 1 < positionItems.size()) {
            center += (positionItems.get(position + 1) - center) * positionOffset;
        }
        return (int) (center - getWidth() * pivotRatio);
    }
}
