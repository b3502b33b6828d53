/*
 * POST request for English wishes. Volley calls getHeaders and getParams at send time, so the
 * fragment's current packageKey and wishText are used.
 */
package app.wish;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.norvera.activity.PhotoCropActivity;

import java.util.HashMap;
import java.util.Map;

public final class WishesRequest extends StringRequest {
    public final WishesFragment fragment;

    public WishesRequest(WishesFragment fragment, String url, WishesResponseListener responseListener,
                  WishesErrorListener errorListener) {
        // As a POST, the parameters are sent form-encoded in the body.
        super(Request.Method.POST, url, responseListener, errorListener);
        this.fragment = fragment;
    }

    /**
     * HTTP Header params override
     */
    @Override
    public Map<String, String> getHeaders() {
        HashMap headers = new HashMap();
        // The header value comes from PhotoCropActivity on each call.
        headers.put("Authorization", PhotoCropActivity.getBaseContextData());
        return headers;
    }

    /**
     * Request Parameters
     */
    @Override
    public Map<String, String> getParams() {
        HashMap params = new HashMap();
        try {
            // Package name and packageKey joined by a dot; a detached fragment makes getActivity()
            // null, and the parameter is then left out.
            params.put("package", fragment.getActivity().getPackageName() + "." + fragment.packageKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("wish", fragment.wishText.replaceAll(" ", "").toLowerCase());
        // Always asks for "500" as the page value.
        params.put("page", "500");
        return params;
    }

}
