/*
 * Holds a single field, set directly; a fresh instance has a null background.
 */
package app.nativead;

import android.graphics.drawable.ColorDrawable;

/** Styles for a native-ad TemplateView; a null background leaves the template's own one. */
public final class NativeAdStyles {
    public ColorDrawable background;
}
