/*
 * Parses a body shaped like {"wishes":[{"id":…,"msg":…},…]} into ShayariEntry items and appends
 * them to the fragment's wishes list, skipping entries already present. It then refreshes the
 * adapter and hides the progress view; any JSON error is routed to the error listener's UI.
 */
package app.wish;

import android.view.View;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.norvera.R.id;

import app.model.ShayariEntry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HindiWishesResponseListener implements Response.Listener {

    public final HindiWishesFragment fragment;

    public HindiWishesResponseListener(HindiWishesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object rawResponse) {
        // A StringRequest delivers the body as a String.
        String response = (String) rawResponse;
        try {
            // A missing "wishes" array also throws JSONException and takes the error path.
            JSONArray jsonArray = new JSONObject(response).getJSONArray("wishes");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                int jsonAccessID = jsonObject.getInt("id");
                String jsonAccessWish = jsonObject.getString("msg");
                ShayariEntry item = new ShayariEntry();
                item.id = jsonAccessID;
                item.text = jsonAccessWish;
                // Duplicates are judged by ShayariEntry's equals; entries added before a failing
                // one stay in the list.
                if (!fragment.wishes.contains(item)) {
                    fragment.wishes.add(item);
                }
            }
            fragment.adapter.notifyDataSetChanged();
            try {
                fragment.rootView.findViewById(id.progre).setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            // A malformed entry ends the loop here, before the refresh, and the error layout
            // replaces the progress view.
            e.printStackTrace();
            new HindiWishesErrorListener(fragment).onErrorResponse(new ParseError(e));
        }
    }

}
