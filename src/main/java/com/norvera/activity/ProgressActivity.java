/*
 * Shows a circular progress bar with a status line, then a done state through showSaveComplete.
 * onResume registers the activity as app.activeActivity and onDestroy clears it, so the shared
 * application object points at this screen only between those calls. A native ad is requested only
 * when consent allows it; otherwise the ad area is hidden. Unless the launch carries
 * VideoMaker=true, onCreate also makes sure an output folder exists under external storage.
 */
package com.norvera.activity;

import app.task.ActivityClickListener;

import app.ui.ProgressAdLoader;
import app.ui.NativeAdListener;

import app.listener.ProgressListener;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.norvera.R;
import com.norvera.progressbar.CircleProgressBar;
import com.norvera.service.CreateVideoService;
import com.norvera.utils.MyApplication;

import base.BaseActivity;

import com.google.android.ump.ConsentInformation;

import java.io.File;
import java.util.ArrayList;

import com.google.android.gms.ads.AdLoader;

import com.google.android.gms.ads.nativead.NativeAd;

import com.google.android.gms.ads.AdRequest;

public class ProgressActivity extends BaseActivity implements ProgressListener {

    public LinearLayoutCompat doneLayout;
    public NativeAd nativeAd;
    public CircleProgressBar progressBar;
    public String videoPath;
    public TextView headerText, statusText;
    public MyApplication app;
    public File outputDir;

    public ProgressActivity() {
        new ArrayList<>();
    }

    @Override
    public final void onBackPressed() {
        // Shows a toast through the application context and then still finishes, so back does
        // close the screen.
        Toast.makeText(app, "Back Key Disable", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress);

        app = MyApplication.instance;

        Bundle extras = getIntent().getExtras();
        headerText = (TextView) findViewById(R.id.propertyinfo);
        progressBar = (CircleProgressBar) findViewById(R.id.progress);
        doneLayout = (LinearLayoutCompat) findViewById(R.id.doneLayout);
        statusText = (TextView) findViewById(R.id.txtVideoProgressVideoSave);

        // Ads are requested only when StartActivity.consentManager is set and its target, cast to
        // ConsentInformation, reports canRequestAds. The loaded native ad goes to
        // NativeAdListener, and load events go to ProgressAdLoader.
        if (StartActivity.consentManager != null && ((ConsentInformation) StartActivity.consentManager.target).canRequestAds()) {
            AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(this, getString(R.string.admob_native_ads));
            adLoaderBuilder.forNativeAd(new NativeAdListener(ProgressActivity.this, 0));
            adLoaderBuilder.withAdListener(new ProgressAdLoader(this, 0));
            AdLoader adLoader = adLoaderBuilder.build();
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            adRequestBuilder.testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
            AdRequest adRequest = adRequestBuilder.build();
            adLoader.loadAd(adRequest);
        } else {
            findViewById(R.id.layoutProgressAds).setVisibility(View.GONE);
        }

        // With VideoMaker=true, onCreate stops here, so outputDir stays null for that launch.
        if (extras.getBoolean("VideoMaker", false)) {

            return;
        }

        extras.getInt("pos", 0);

        // outputDir is the app folder at the external storage root. mkdirs creates any missing
        // parents, and its result is ignored.
        this.outputDir = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.app_folder_name));
        if (!this.outputDir.exists()) {
            this.outputDir.mkdirs();
        }


    }

    /**
     * Hides the progress bar, shows the done layout with a success message, and only then makes
     * the done layout clickable through ActivityClickListener index 2.
     */
    public final void showSaveComplete() {
        progressBar.setVisibility(View.GONE);
        doneLayout.setVisibility(View.VISIBLE);
        statusText.setText("Your Video Saved Successfully");
        doneLayout.setOnClickListener(new ActivityClickListener(this, 2));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            app.activeActivity = null;
            // If CreateVideoService is still running, finish is called. Any exception here is
            // logged, and the native ad is still destroyed afterwards.
            if (MyApplication.isServiceRunning(this, CreateVideoService.class)) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (nativeAd != null)
            nativeAd.destroy();
    }


    @Override
    public final void onResume() {
        super.onResume();
        try {
            app.activeActivity = this;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
