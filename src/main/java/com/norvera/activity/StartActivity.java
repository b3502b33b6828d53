/*
 * The start screen. If CreateVideoService or ImageCreatorService is running, it forwards straight
 * to ProgressActivity. Otherwise it builds the home menu, starts consent gathering, sets up the
 * mobile ads SDK once per process, and shows either a native ad inside the promo area or the
 * native ad layout. Static fields such as consentManager, projectList and the init flags are
 * shared by every instance, so a recreated activity reuses consent state and projects that were
 * already fetched. A PausableHandler delays handling of a request-444 result; it is frozen in
 * onPause and resumed in onResume. The exit dialog is built on the first back press and reused
 * after that.
 */
package com.norvera.activity;

import com.google.android.gms.ads.nativead.NativeAd;

import listeners.ActionClickListener;
import providers.BackgroundProvider;

import callbacks.PickedVideoCallback;

import scheduling.PausableHandler;
import scheduling.ScheduledMessage;

import app.ui.ExitBannerListener;
import app.ui.DialogStateCallback;
import app.ui.MultiHandler;
import app.ui.StartActivityClickListener;
import app.ui.StartActivityRunnable;
import app.ui.StartAdListener;
import app.ui.StartAdLoadListener;
import app.ui.StartDataErrorListener;
import app.ui.StartDataResponseListener;
import app.ui.StartMenuClickListener;
import app.ui.StartParamsRequest;

import app.media.ui.VideoListAdapter;

import dialogs.ExitDialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.Window;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.MobileAds;
import com.norvera.R;
import com.norvera.service.CreateVideoService;
import com.norvera.service.ImageCreatorService;
import com.norvera.utils.MyApplication;

import base.BaseActivity;

import app.config.AppConfig;

import com.google.android.ump.ConsentInformation;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.BaseAdView;

import appdata.AppFlags;
import app.storage.AppPaths;
import theme.ThemeItem;

import com.google.android.gms.ads.AdRequest;

public class StartActivity extends BaseActivity {
    public static Boolean adsEnabled;
    /**
     * Process-wide MultiHandler. Its target is cast to ConsentInformation and checked with
     * canRequestAds before every ad request here. It is null until an onCreate reaches the menu
     * branch.
     */
    public static MultiHandler consentManager;
    public static boolean launchFlag;
    /**
     * Shared list behind the project grid. onCreate queues a fetch only while the list is empty,
     * so its contents survive recreation of the activity within the same process.
     */
    public static final ArrayList projectList = new ArrayList<>();
    public static Boolean themeEnabled = Boolean.FALSE;
    /** True while photos are picked for a slideshow (many), false for a photo effect (one). */
    public static boolean selectionFlag;
    /**
     * Flipped by initMobileAds through getAndSet, so SDK setup runs at most once per process.
     */
    public static final AtomicBoolean initStarted = new AtomicBoolean(false);
    public static final AtomicBoolean adRequestStarted = new AtomicBoolean(false);
    public View createVideoButton;
    public View shareButton;
    public View moreAppsButton;
    public VideoListAdapter projectAdapter;
    public RecyclerView projectRecycler;
    public LinearLayout bottomPanel;
    public NativeAd nativeAd;
    /**
     * Data from the last successful request-444 result. It is kept on the activity for the delayed
     * message that onActivityResult posts.
     */
    public Intent resultIntent;
    public ExitDialog exitDialog;
    public AdView exitAdView;
    public ProgressDialog progressDialog;
    public LinearLayout createVideoLayout;
    /**
     * Default storage permissions. onCreate replaces them according to the API level.
     */
    public String[] permissions = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };
    /**
     * Created in the constructor. onPause sets its paused flag and reads its queue directly, and
     * onResume calls resume().
     */
    public final PausableHandler pausableHandler;
    /**
     * True only when this activity's onPause did the pausing. onResume then resumes only what was
     * paused here.
     */
    public boolean shouldResume;

    /**
     * Clears the edit flag, the busy flag and the pending data on the shared application, requests
     * the PhotoSelectActivity launch, then calls reset() on the application.
     */
    public static void openPhotoSelect(StartActivity activity) {
        int mode = AppFlags.mode;
        MyApplication.instance.isEditMode = false;
        MyApplication application = MyApplication.instance;
        application.busy = false;
        application.pendingData = null;
        activity.startActivity(new Intent(activity, PhotoSelectActivity.class));
        MyApplication.instance.reset();
    }

    /**
     * Shows or hides the more-apps layout according to its config string. It then either requests
     * a native ad and shows the promo banner layout, or just shows native_ad_layout. Flags are
     * compared case-insensitively, so "TRUE" also enables them.
     */
    public final void showNativeAd() {
        if (AppConfig.moreAppsEnabled.equalsIgnoreCase("true")) {
            findViewById(R.id.layout_moreapps).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.layout_moreapps).setVisibility(View.GONE);
        }
        // All three conditions must hold. If consentManager is null, or ads may not be requested
        // yet, control falls through and only native_ad_layout is shown.
        if (AppConfig.promoBannerEnabled.equalsIgnoreCase("true") && consentManager != null && ((ConsentInformation) consentManager.target).canRequestAds()) {
            findViewById(R.id.promo_banner_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.native_ad_layout).setVisibility(View.GONE);
            // StartAdListener with code 1 gets the ad events and StartAdLoadListener with code 0
            // gets the loaded NativeAd.
            AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.admob_native_start));
            builder.withAdListener(new StartAdListener(this, 1));
            builder.forNativeAd(new StartAdLoadListener(this, 0));
            AdLoader loader = builder.build();
            AdRequest.Builder requestBuilder = new AdRequest.Builder();
            requestBuilder.testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
            AdRequest request = requestBuilder.build();
            loader.loadAd(request);
            // Returning here keeps native_ad_layout hidden while the promo path is used.
            return;
        }
        findViewById(R.id.native_ad_layout).setVisibility(View.VISIBLE);
    }


    /**
     * Opens the URL with an ACTION_VIEW intent. Any failure, such as no app being able to handle
     * the link, is only printed, and the user stays on this screen.
     */
    public final void openUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void initMobileAds() {
        // getAndSet reads and sets the flag atomically, so among concurrent or repeated calls only
        // the first one passes.
        if (initStarted.getAndSet(true)) {
            return;
        }

        // Applies an empty test-device list to the global request configuration before the SDK is
        // initialised.
        ArrayList testDeviceIds = new ArrayList<>();
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build());

        // The remaining setup runs on a new thread through StartActivityRunnable with code 0, so
        // the calling thread is not blocked.
        new Thread(new StartActivityRunnable(this, 0)).start();
    }

    /**
     * Fills the banner's heading, description, button and image. All four views open promoLink
     * through StartActivityClickListener codes 0 to 3. With enablePromo false the banner is only
     * hidden.
     */
    public final void showPromoBanner(String newTitle, String imageUrl, String newDesc, String buttonText, String promoLink, boolean enablePromo) {
        if (enablePromo) {
            TextView heading = (TextView) findViewById(R.id.heading);
            TextView subheading = (TextView) findViewById(R.id.sub_heading);
            ImageView image = (ImageView) findViewById(R.id.app_logo_image);
            Button button = (Button) findViewById(R.id.more_button);

            heading.setText(newTitle);
            subheading.setText(newDesc);
            button.setText(buttonText);
            // Glide loads the image asynchronously and shows the placeholder while it loads.
            Glide.with(this).load(imageUrl).placeholder(R.drawable.ic_promo_placeholder).into(image);

            button.setOnClickListener(new StartActivityClickListener(this, promoLink, 0));
            heading.setOnClickListener(new StartActivityClickListener(this, promoLink, 1));
            image.setOnClickListener(new StartActivityClickListener(this, promoLink, 2));
            subheading.setOnClickListener(new StartActivityClickListener(this, promoLink, 3));

            View promoBanner = findViewById(R.id.promo_banner);
            // Slides the banner horizontally from an offset equal to its current height back to
            // its own position over 500 ms. If the view is not laid out yet, its height is 0 and
            // the banner appears without moving. setFillAfter keeps it at the end position.
            TranslateAnimation anim = new TranslateAnimation(promoBanner.getHeight(), 0, 0, 0);
            anim.setDuration(500);
            anim.setFillAfter(true);
            promoBanner.startAnimation(anim);
        } else {
            findViewById(R.id.promo_banner).setVisibility(View.GONE);
        }
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK (-1) for request 444 is handled. The intent is stored, and an empty
        // message with what -1 goes to the handler 500 ms later.
        if (resultCode == -1 && requestCode == 444) {
            this.resultIntent = intent;
            this.pausableHandler.handler.sendEmptyMessageDelayed(-1, 500L);
        }
    }

    @Override
    public final void onBackPressed() {
        // A dialog that already exists is made cancelable and shown again, so only the first
        // showing can be non-cancelable.
        ExitDialog existingDialog = this.exitDialog;
        if (existingDialog != null) {
            existingDialog.setCancelable(true);
            this.exitDialog.show();
            return;
        }
        // First back press: sets the bottom sheet fields directly, puts its behavior into state 1,
        // and reads enableEdgeToEdge from the dialog theme, defaulting to false.
        ExitDialog newDialog = new ExitDialog(this, R.style.ChooserSheetDialog);
        newDialog.dismissible = true;
        newDialog.touchOutsideDismiss = true;
        newDialog.stateCallback = new DialogStateCallback(newDialog, 1);
        newDialog.getBehavior().setState(1);
        newDialog.edgeToEdge = newDialog.getContext().getTheme().obtainStyledAttributes(new int[]{R.attr.enableEdgeToEdge}).getBoolean(0, false);
        this.exitDialog = newDialog;
        newDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Starts non-cancelable. It becomes cancelable only when the exit ad is disabled, or on a
        // later back press.
        this.exitDialog.setCancelable(false);
        this.exitDialog.setContentView(R.layout.dialog_exit);
        this.exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // The OK, cancel and share buttons map to StartMenuClickListener codes 4, 5 and 6.
        this.exitDialog.findViewById(R.id.btn_ok).setOnClickListener(new StartMenuClickListener(this, 4));
        this.exitDialog.findViewById(R.id.btn_cancel).setOnClickListener(new StartMenuClickListener(this, 5));
        this.exitDialog.findViewById(R.id.btn_share).setOnClickListener(new StartMenuClickListener(this, 6));
        FrameLayout adContainer = (FrameLayout) this.exitDialog.findViewById(R.id.bottom_ad_container);
        // With the exit ad enabled and ads allowed, a banner loads into bottom_ad_container. If
        // ads are not allowed, the bottom area is hidden but the dialog stays non-cancelable for
        // this first showing.
        if (AppConfig.exitAdEnabled) {
            if (consentManager != null && ((ConsentInformation) consentManager.target).canRequestAds()) {
                ExitDialog dialog = this.exitDialog;
                AdView adView = new AdView(this);
                this.exitAdView = adView;
                adView.setAdUnitId(getString(R.string.admob_banner_exit));
                // Empties the container before the new AdView is added. ExitBannerListener then
                // receives both the dialog and the container.
                adContainer.removeAllViews();
                adContainer.addView(this.exitAdView);
                this.exitAdView.setAdSize(AdSize.BANNER);
                AdRequest.Builder requestBuilder = new AdRequest.Builder();
                AdRequest request = requestBuilder.build();
                this.exitAdView.loadAd(request);
                this.exitAdView.setAdListener(new ExitBannerListener(this, dialog, adContainer));
            } else {
                this.exitDialog.findViewById(R.id.bottom_layout).setVisibility(View.GONE);
            }
        } else {
            this.exitDialog.setCancelable(true);
            this.exitDialog.findViewById(R.id.bottom_layout).setVisibility(View.GONE);
        }
        this.exitDialog.show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        File selectedImageDir;
        super.onCreate(savedInstanceState);
        // Both services must be stopped for the menu to be built. Otherwise control skips to the
        // forwarding code at the end.
        if (!MyApplication.isServiceRunning(this, CreateVideoService.class) && !MyApplication.isServiceRunning(this, ImageCreatorService.class)) {
            setContentView(R.layout.activity_start);
            this.progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("Please Wait");
            // Style 0 is the spinner style.
            progressDialog.setProgressStyle(0);
            Context applicationContext = getApplicationContext();
            // shared instance, created on first use
            if (MultiHandler.instance == null) {
                MultiHandler.instance = new MultiHandler(applicationContext, 25);
            }
            // consentManager always refers to the process-wide MultiHandler instance.
            consentManager = MultiHandler.instance;

            consentManager.gatherConsent(this, new BackgroundProvider(this, 6));


            // Ads are initialised here only if consent already allows requests at this moment.
            if (((ConsentInformation) consentManager.target).canRequestAds())
                initMobileAds();
            try {
                // Deletes the files directly inside .SelectedImage under AppPaths.baseDir on every
                // fresh start. Delete results are not checked, and exceptions are printed and
                // ignored.
                selectedImageDir = new File(AppPaths.baseDir, ".SelectedImage");
                if (selectedImageDir.exists()) {
                    File[] selectedFiles = selectedImageDir.listFiles();
                    if (selectedFiles != null) {
                        for (File selectedFile : selectedFiles) {
                            selectedFile.delete();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.createVideoLayout = (LinearLayout) findViewById(R.id.ll_start_create_video);
            this.createVideoButton = findViewById(R.id.start_create_video);
            this.shareButton = findViewById(R.id.btn_share);
            this.moreAppsButton = findViewById(R.id.start_more_apps);
            this.bottomPanel = (LinearLayout) findViewById(R.id.bottomPanel);
            // From API 33 the three media read permissions replace the two storage ones.
            if (Build.VERSION.SDK_INT >= 33) {
                this.permissions = new String[]{
                        "android.permission.READ_MEDIA_IMAGES",
                        "android.permission.READ_MEDIA_VIDEO",
                        "android.permission.READ_MEDIA_AUDIO"
                };
            } else {
                this.permissions = new String[]{
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"};
            }
            // Every menu entry gets a StartMenuClickListener with its own code. layout_more uses
            // 0, and the create and share buttons use 1 and 2.
            this.createVideoLayout.setOnClickListener(new StartMenuClickListener(this, 3));
            findViewById(R.id.start_slideshow).setOnClickListener(new StartMenuClickListener(this, 7));
            this.bottomPanel.setOnClickListener(new StartMenuClickListener(this, 8));
            findViewById(R.id.start_effects).setOnClickListener(new StartMenuClickListener(this, 9));
            ((LinearLayout) findViewById(R.id.start_stickerStudio)).setOnClickListener(new StartMenuClickListener(this, 10));
            findViewById(R.id.start_textcreator).setOnClickListener(new StartMenuClickListener(this, 11));
            ((LinearLayout) findViewById(R.id.layout_exit)).setOnClickListener(new StartMenuClickListener(this, 12));
            findViewById(R.id.layout_share).setOnClickListener(new StartMenuClickListener(this, 13));
            ((LinearLayout) findViewById(R.id.layout_privacy)).setOnClickListener(new StartMenuClickListener(this, 14));
            ((LinearLayout) findViewById(R.id.layout_more)).setOnClickListener(new StartMenuClickListener(this, 0));
            this.createVideoButton.setOnClickListener(new StartMenuClickListener(this, 1));
            this.shareButton.setOnClickListener(new StartMenuClickListener(this, 2));
            this.moreAppsButton.setOnClickListener(new ActionClickListener(this, 3));
            // The adapter wraps the shared static list itself, so items added to projectList later
            // appear after a notify on this adapter.
            ArrayList projects = projectList;
            StartAdListener adapterListener = new StartAdListener(this, 0);
            VideoListAdapter adapter = new VideoListAdapter();
            adapter.host = this;
            adapter.items = projects;
            adapter.owner = adapterListener;
            this.projectAdapter = adapter;
            this.projectRecycler = (RecyclerView) findViewById(R.id.rvMyProject);
            // Two spans with orientation 0, which is horizontal, and no reverse layout.
            this.projectRecycler.setLayoutManager(new GridLayoutManager(this, 2, 0, false));
            this.projectRecycler.setFocusable(false);
            this.projectRecycler.setAdapter(this.projectAdapter);
            // An empty list queues a StartParamsRequest on the shared request helper, with
            // separate response and error listeners. A list filled by an earlier load shows the ad
            // area and refreshes the grid at once.
            if (projects != null && projects.isEmpty()) {
                StartDataResponseListener response = new StartDataResponseListener(this);
                StartDataErrorListener error = new StartDataErrorListener(this);
                StartParamsRequest request = new StartParamsRequest(this, response, error);
                MyApplication.requestHelper.addRequest(request);
            } else {
                showNativeAd();
                this.projectAdapter.notifyDataSetChanged();
            }
            // Moves focus away from the more-apps layout to the native ad layout.
            findViewById(R.id.layout_moreapps).setFocusable(false);
            findViewById(R.id.native_ad_layout).requestFocus();
            return;
        }
        // Reached only while one of the two services runs. The VideoMaker extra is set, there is
        // no transition animation, and this activity finishes.
        Intent intent = new Intent(this, ProgressActivity.class);
        intent.putExtra("VideoMaker", true);
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Records whether the handler was running before this pause, so onResume resumes it only
        // in that case.
        this.shouldResume = !this.pausableHandler.paused;
        PausableHandler handler = this.pausableHandler;
        // Marks the handler paused and stores, for each queued message, how long it still had
        // until its due time. It then removes every pending message and callback from the
        // underlying Handler. For example, a message due at uptime 10 000 ms that is paused at 9
        // 700 ms keeps a remaining time of 300.
        if (!handler.paused) {
            handler.paused = true;
            // remember how long each pending message still had to wait
            ArrayList<ScheduledMessage> pending = (ArrayList<ScheduledMessage>) handler.queue.messages.clone();
            for (ScheduledMessage message : pending) {
                message.remaining = message.dueTime - SystemClock.uptimeMillis();
            }
            pending.size();
            handler.handler.removeCallbacksAndMessages(null);
        }
        // Pauses the exit banner only if one was ever created.
        BaseAdView renderer = this.exitAdView;
        if (renderer != null) {
            renderer.pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            // Creates .Tempvideos if it is missing. Otherwise it deletes the files directly inside
            // it.
            File tempVideoDir = new File(AppPaths.baseDir, ".Tempvideos");
            if (!tempVideoDir.exists()) {
                tempVideoDir.mkdirs();
            } else if (tempVideoDir.isDirectory()) {
                String[] fileNames = tempVideoDir.list();
                if (fileNames != null && fileNames.length > 0) {
                    for (String fileName : fileNames) {
                        new File(tempVideoDir, fileName).delete();
                    }
                }
            }
            // Resets shared application state on every return to this screen: busy flag, pending
            // data, photo and frame caches.
            MyApplication.instance.busy = false;
            MyApplication.instance.pendingData = null;
            MyApplication.photoCache.clear();
            MyApplication.frameCache.clear();
            MyApplication application = MyApplication.instance;
            // selectedTheme is reset to Shine, while savedTheme's name is written to the "theme"
            // preferences as current_theme. commit writes synchronously.
            application.selectedTheme = ThemeItem.Shine;
            String themeName = application.savedTheme.toString();
            SharedPreferences.Editor editor = application.getApplicationContext().getSharedPreferences("theme", Context.MODE_PRIVATE).edit();
            editor.putString("current_theme", themeName);
            editor.commit();
            MyApplication.instance.selectedImages.clear();
            MyApplication.instance.pendingPhotos.clear();
            // selectedImages is cleared and then replaced with a new list, so any other holder of
            // the old list sees it empty.
            MyApplication.instance.selectedImages = new ArrayList<>();
            // Everything runs inside the try, so an exception earlier in the block skips this
            // resume.
            if (this.shouldResume) {
                this.pausableHandler.resume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Resumes the exit banner whatever happened in the try block.
        BaseAdView renderer = this.exitAdView;
        if (renderer != null) {
            renderer.resume();
        }

    }

    public StartActivity() {
        // The handler is built at construction, so onPause and onResume can use it even when
        // onCreate takes the forwarding branch. The callback receives this activity with code 1.
        PickedVideoCallback callback = new PickedVideoCallback(this, 1);
        this.pausableHandler = new PausableHandler(callback);
        this.shouldResume = false;
    }

    @Override
    public final void onDestroy() {
        // Releases the native ad and the exit banner, each only if it exists.
        super.onDestroy();
        NativeAd task = this.nativeAd;
        if (task != null) {
            task.destroy();
        }
        BaseAdView renderer = this.exitAdView;
        if (renderer != null) {
            renderer.destroy();
        }
    }
}
