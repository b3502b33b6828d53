/*
 * Volley string request that POSTs the package name as a form field to the server's config
 * endpoint. It is built with the two StartData listeners that handle the reply or the failure.
 */
package app.ui;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.norvera.R;
import com.norvera.activity.StartActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts the app's package name to the home-config endpoint of the app's server.
 */
public final class StartParamsRequest extends StringRequest {
    public final StartActivity activity;

    public StartParamsRequest(StartActivity activity, StartDataResponseListener responseListener,
                              StartDataErrorListener errorListener) {
        // The endpoint is server_url plus "config", so the resource value must end with a slash
        // for the path to join correctly.
        super(Request.Method.POST, activity.getString(R.string.server_url) + "config", responseListener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("package", activity.getPackageName());
        return params;
    }
}
