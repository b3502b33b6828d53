/*
 * A FrameLayout that only applies the background from NativeAdStyles and keeps the NativeAd given
 * to it.
 */
package com.norvera.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.nativead.NativeAdStyles;

import com.google.android.gms.ads.nativead.NativeAd;

/** The frame a loaded native ad is shown in. */
public class TemplateView extends FrameLayout {
    private NativeAd nativeAd;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(NativeAdStyles styles) {
        // A null background leaves the view's current one in place.
        if (styles.background != null) {
            setBackground(styles.background);
        }
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
}
