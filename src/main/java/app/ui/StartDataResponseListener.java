/*
 * Parses the home-config JSON into static flags, the shared project list and the promo banner. On
 * success it loads the native ad and refreshes the grid. Any missing key or wrong type raises
 * JSONException and switches to the error listener's handling.
 */
package app.ui;

import app.config.AppConfig;
import app.model.TemplateItem;

import com.android.volley.Response;
import com.norvera.activity.StartActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the home config: the ad and feature flags, the project grid and the promo banner. A
 * malformed config is handled as a failed request.
 */
public final class StartDataResponseListener implements Response.Listener<String> {
    public final StartActivity activity;

    public StartDataResponseListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(String response) {
        try {
            JSONObject config = new JSONObject(response);
            // The same key feeds both StartActivity.adsEnabled and AppConfig.adsEnabled, so the
            // two flags start out equal.
            StartActivity.adsEnabled = config.getBoolean("ads_enabled");
            AppConfig.adsEnabled = config.getBoolean("ads_enabled");
            AppConfig.exitAdEnabled = config.getBoolean("exit_ad");
            AppConfig.effectAdEnabled = config.getBoolean("effect_ad");
            // These three settings are read as strings, not booleans, so a boolean value in the
            // JSON raises JSONException.
            AppConfig.moreAppsEnabled = config.getString("more_apps");
            AppConfig.promoBannerEnabled = config.getString("native_home");
            AppConfig.nativeAdEnabled = config.getString("native_dialog");
            JSONArray projects = config.getJSONArray("projects");
            // Clearing first stops a repeated response from appending duplicate projects.
            StartActivity.projectList.clear();
            // If an entry lacks one of its three keys, the exception leaves the entries already
            // added in projectList, and the flags set above stay as they are.
            for (int i = 0; i < projects.length(); i++) {
                JSONObject project = projects.getJSONObject(i);
                TemplateItem item = new TemplateItem();
                item.title = project.getString("title");
                item.thumbnail = project.getString("thumbnail");
                item.url = project.getString("url");
                StartActivity.projectList.add(item);
            }
            // The promo object is read last, so a bad promo still leaves the flags and projects
            // from this response in place.
            JSONObject promo = config.getJSONObject("promo");
            activity.showPromoBanner(promo.getString("title"), promo.getString("image"), promo.getString("desc"),
                    promo.getString("button"), promo.getString("link"), promo.getBoolean("enable"));
        } catch (JSONException e) {
            e.printStackTrace();
            // Handing off to the error listener hides the banner and loads the native ad. The
            // return skips the second showNativeAd call.
            new StartDataErrorListener(activity).onErrorResponse(null);
            return;
        }
        // Reached only when the whole config parsed, and the native ad is loaded only after the
        // config has been read.
        activity.showNativeAd();
        activity.projectAdapter.notifyDataSetChanged();
    }
}
