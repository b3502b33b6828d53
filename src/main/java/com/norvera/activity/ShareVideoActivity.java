/*
 * Plays a finished video named by the filepath extra and offers ways to share it through a
 * FileProvider content URI. onCreate sets up the player and its thumbnail and deletes the files in
 * a temp video folder. It also builds one ACTION_SEND intent that every share button reuses,
 * requests a native ad when consent allows, and starts an in-app review flow. The backpressed
 * extra decides both whether playback starts at once and where back leads. Playback is released in
 * onPause.
 */
package com.norvera.activity;

import app.task.UiActionRunnable;
import app.task.ActivityClickListener;

import com.google.android.gms.ads.nativead.NativeAd;

import app.ui.ActionClickListener;
import app.ui.NativeAdLoadedListener;
import app.ui.SocialShareClickListener;
import app.ui.AdLoadListener;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.norvera.R;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import app.player.UserActionListener;
import providers.BackgroundProvider;
import app.text.TextJoiner;

import base.BaseActivity;

import com.google.android.ump.ConsentInformation;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Set;

import com.google.android.gms.ads.AdLoader;

import app.storage.AppPaths;

import com.google.android.gms.ads.AdRequest;

public class ShareVideoActivity extends BaseActivity {
    public static int adState;
    /**
     * Taken from the backpressed extra. When true, playback starts in onCreate and back simply
     * finishes.
     */
    public boolean backPressed = false;
    public LinearLayout copyLinkButton;
    public JZVideoPlayerStandard videoPlayer;
    public LinearLayout shareOptionOne;
    public LinearLayout shareOptionTwo;
    public LinearLayout shareOptionThree;
    public String videoPath;
    public ReviewManager reviewManager;
    public NativeAd nativeAd;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_video);
        // A missing filepath extra makes the File constructor throw NullPointerException. The path
        // is made absolute before the player, Glide and the share URI use it.
        videoPath = new File(getIntent().getStringExtra("filepath")).getAbsolutePath();
        backPressed = getIntent().getBooleanExtra("backpressed", false);
        shareOptionOne = (LinearLayout) findViewById(R.id.shareOptionOne);
        shareOptionTwo = (LinearLayout) findViewById(R.id.shareOptionTwo);
        shareOptionThree = (LinearLayout) findViewById(R.id.shareOptionThree);
        copyLinkButton = (LinearLayout) findViewById(R.id.copyLinkButton);
        // Replaces the process VM policy with one built with no detections, so no VM policy
        // violations are reported from here on.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        videoPlayer = (JZVideoPlayerStandard) findViewById(R.id.videoplayer);
        videoPlayer.setUp(videoPath, 0, "");
        // Glide loads a frame of the video file into the player's thumbnail view.
        Glide.with(this).load(videoPath).into(videoPlayer.thumbImageView);
        JZVideoPlayer.setJzUserAction(new UserActionListener(14));
        // Deletes the files directly inside .Temp_videos under the app folder at the external
        // storage root. Nested folders are not walked.
        File tempVideosDir = new File(new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath()).append("/").append(getString(R.string.app_folder_name)).toString(), ".Temp_videos");
        if (tempVideosDir.exists()) {
            for (File tempFile : tempVideosDir.listFiles()) {
                tempFile.delete();
            }
        }
        if (backPressed && videoPlayer != null) {
            videoPlayer.startVideo();
        }
        // The authority must match the FileProvider declared for this package, or getUriForFile
        // throws IllegalArgumentException.
        String authority = getPackageName() +
                ".provider";
        File videoFile = new File(videoPath);
        try {
            // The canonical path itself is not used. This is the call that can throw IOException,
            // which the catch rethrows as an IllegalArgumentException naming the file.
            String canonicalPath = videoFile.getCanonicalPath();
            Uri contentUri = FileProvider.getUriForFile(this, authority, videoFile);
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("video/mp4");
            intent.putExtra("android.intent.extra.TEXT", "Make your own video using https://play.google.com/store/apps/details?id=" + getPackageName());
            intent.putExtra("android.intent.extra.STREAM", contentUri);
            // Read permission on the content URI lets the app that receives the share open the
            // video. All three share listeners get this same intent, each with its own index.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareOptionOne.setOnClickListener(new SocialShareClickListener(this, intent, 0));
            shareOptionTwo.setOnClickListener(new SocialShareClickListener(this, intent, 1));
            shareOptionThree.setOnClickListener(new SocialShareClickListener(this, intent, 2));
            copyLinkButton.setOnClickListener(new ActionClickListener(1, this, contentUri));
            ((ImageView) findViewById(R.id.btnBack)).setOnClickListener(new ActivityClickListener(this, 4));
            File cacheDir = AppPaths.cacheDir;
            if (cacheDir.exists()) {
                // Each cache file is handed to a new thread of its own, running UiActionRunnable
                // with index 17.
                for (File cacheFile : cacheDir.listFiles()) {
                    new Thread(new UiActionRunnable(cacheFile, 17)).start();
                }
            }
            // The native ad loads only when the consent target reports canRequestAds. Otherwise
            // the ad layout is hidden.
            if (StartActivity.consentManager != null && ((ConsentInformation) StartActivity.consentManager.target).canRequestAds()) {
                AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(this, getString(R.string.admob_native_ads));
                adLoaderBuilder.forNativeAd(new NativeAdLoadedListener(this, 1));
                adLoaderBuilder.withAdListener(new AdLoadListener(this, 0));
                AdLoader adLoader = adLoaderBuilder.build();
                AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                adRequestBuilder.testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
                AdRequest adRequest = adRequestBuilder.build();
                adLoader.loadAd(adRequest);
            } else {
                findViewById(R.id.layoutProgressAds).setVisibility(View.GONE);
            }
            Context applicationContext = getApplicationContext();
            // When the application context is null, the activity itself is passed to ReviewManagerFactory.
            if (applicationContext == null) {
                applicationContext = this;
            }
            this.reviewManager = ReviewManagerFactory.create(applicationContext);
            // requestReviewFlow runs asynchronously. BackgroundProvider with index 4 receives the
            // result only on success, and no failure listener is attached.
            this.reviewManager.requestReviewFlow().addOnSuccessListener(new BackgroundProvider(this, 4));
        } catch (IOException e) {
            throw new IllegalArgumentException(new StringBuilder("Failed to resolve canonical path for ").append(videoFile).toString());
        }
    }

    @Override
    public final void onBackPressed() {
        // Unless the current player reports screen state 2, back either finishes (for a
        // backpressed launch) or opens StartActivity and clears the task with finishAffinity. In
        // state 2, the player's tiny back button is clicked instead.
        if (JZVideoPlayerManager.getCurrentJzvd() == null || JZVideoPlayerManager.getCurrentJzvd().currentScreen != 2) {
            if (this.backPressed) {
                finish();
            } else {
                startActivity(new Intent(this, StartActivity.class));
                finishAffinity();
                finish();
            }
        } else {
            this.videoPlayer.tinyBackImageView.performClick();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (nativeAd != null)
            nativeAd.destroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Stops and releases every JZ player when the screen is left, so playback does not go on
        // off screen.
        JZVideoPlayer.releaseAllVideos();
    }
}
