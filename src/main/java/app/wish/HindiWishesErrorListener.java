/*
 * When a Hindi wishes request fails, hides the fragment's progress view and shows its error
 * layout.
 */
package app.wish;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norvera.R.id;

public final class HindiWishesErrorListener implements Response.ErrorListener {

    public final HindiWishesFragment fragment;

    public HindiWishesErrorListener(HindiWishesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Any exception from the lookup, such as a view missing from rootView, is printed instead
        // of crashing the callback.
        try {
            fragment.rootView.findViewById(id.progre).setVisibility(View.GONE);
            fragment.rootView.findViewById(id.layoutError).setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
