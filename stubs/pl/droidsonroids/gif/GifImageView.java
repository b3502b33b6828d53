// Stand-in for pl.droidsonroids.gif.GifImageView (android-gif-drawable). The real view decodes through
// an Android-only native library that cannot load under Robolectric; the app uses it as a plain
// ImageView, so this one shows the first frame like any ImageView does.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
