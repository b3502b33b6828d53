/*
 * On create the list starts empty behind a progress view while MyApplication.requestHelper fetches
 * serverUrl() plus "themes". A JSON object whose "themes" array holds name, thumbnail, downloadUrl
 * and size becomes ThemeStoreItem rows in EffectAdapter. Success and network error both end in
 * showList, so the progress view always goes away. The static getters append fixed paths to the
 * server_url string resource and need MyApplication.instance to be set.
 */
package com.norvera.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.media.ui.EffectAdapter;
import app.model.ThemeStoreItem;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.norvera.R;
import com.norvera.utils.MyApplication;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The theme store (request 100): lists the themes server's downloadable themes; a row opens the
 * download dialog, whose Apply returns RESULT_OK with "result" = the theme's name. Its static
 * getters give the wishes server's endpoints and key, from the server_url setting.
 */
public class PhotoCropActivity extends AppCompatActivity {
    public EffectAdapter adapter;

    public static String getEnglish() {
        return serverUrl() + "wishes/en";
    }

    public static String getHindi() {
        return serverUrl() + "wishes/hi";
    }

    public static String getBaseContextData() {
        return serverUrl();
    }

    private static String serverUrl() {
        // Read from resources on each call through the application instance, so the static getters
        // need no Activity.
        return MyApplication.instance.getString(R.string.server_url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_store);
        findViewById(R.id.btnBack).setOnClickListener(view -> finish());
        adapter = new EffectAdapter();
        adapter.activity = this;
        // Items are filled in place, and showList notifies the adapter once all are added.
        adapter.items = new ArrayList();
        adapter.downloading = true;
        RecyclerView list = findViewById(R.id.rvThemes);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        MyApplication.requestHelper.addRequest(new StringRequest(Request.Method.GET, serverUrl() + "themes", this::showThemes, error -> showList()));
    }

    private void showThemes(String response) {
        try {
            JSONArray themes = new JSONObject(response).getJSONArray("themes");
            for (int i = 0; i < themes.length(); i++) {
                JSONObject theme = themes.getJSONObject(i);
                ThemeStoreItem item = new ThemeStoreItem();
                item.name = theme.getString("name");
                item.thumbnail = theme.getString("thumbnail");
                item.downloadUrl = theme.getString("downloadUrl");
                item.size = theme.getInt("size");
                adapter.items.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showList();
    }

    private void showList() {
        findViewById(R.id.progressThemes).setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
        // With no rows, whether from an error, bad JSON or an empty array, the empty message shows
        // instead.
        findViewById(R.id.tvThemesEmpty).setVisibility(adapter.items.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
