/*
 * Hosts a single pager navigator inside a FrameLayout. setNavigator replaces any previous child
 * with the new navigator's view, stretched to fill the container, and then tells it that it has
 * been attached.
 */
package com.norvera.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import indicator.PagerNavigator;

import navigator.PagerTitleNavigator;

public class MagicIndicator extends FrameLayout {
    public PagerNavigator navigator;

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerNavigator getNavigator() {
        return navigator;
    }

    public void setNavigator(PagerNavigator navigator) {
        // Setting the same instance again is a no-op, so its view is not removed and re-added.
        if (this.navigator == navigator) {
            return;
        }
        this.navigator = navigator;
        removeAllViews();
        // A navigator that is not a View is stored, but the container is left empty.
        if (this.navigator instanceof View) {
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // A navigator that is a View must also be a PagerTitleNavigator, or the cast that
            // follows throws ClassCastException.
            addView((View) this.navigator, lp);
            ((PagerTitleNavigator) this.navigator).onAttachToMagicIndicator();
        }
    }
}
