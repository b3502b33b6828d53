/*
 * Lets the user pick photos from on-device folders and passes a crop result on to
 * SinglePhotoEffectActivity. onCreate removes leftover temp images and then wires three lists from
 * the shared MyApplication instance: a vertical folder list, a three-column image grid and a
 * horizontal strip of chosen photos. Selection state lives in that application object, so onPause
 * marks the screen stale and onResume redraws the count and both photo lists. The banner container
 * is assigned last, and a runnable is posted on it. getAdSize derives the banner width from that
 * container.
 */
package com.norvera.activity;

import app.sort.FileOrderComparator;

import app.ui.PhotoSelectClickListener;
import app.ui.PhotoSelectResultHandler;

import app.media.ui.CategoryAdapter;
import app.media.ui.ImageListAdapter;
import app.media.ui.PhotoSelectAdapter;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.AfterAdRunnable;

import com.bumptech.glide.Glide;
import com.norvera.R;
import com.norvera.utils.MyApplication;

import base.BaseActivity;

import app.config.AppConfig;

import app.task.UiActionRunnable;

import androidx.recyclerview.widget.DefaultItemAnimator;

import app.storage.AppPaths;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Fields are public and are set in onCreate. The lifecycle callbacks read adView, gridAdapter,
 * selectedAdapter and countText again.
 */
public class PhotoSelectActivity extends BaseActivity {

    public AdView adView;
    /**
     * True when the launching intent carries extra_from_preview. It decides what back does.
     */
    public boolean fromPreview = false;
    /**
     * Set on every onPause and consumed in onResume, so each return to the screen redraws the
     * selection once. The first onResume after onCreate skips the redraw because the flag is still
     * false.
     */
    public boolean needsRefresh = false;
    public ImageListAdapter gridAdapter;
    public CategoryAdapter linearAdapter;
    public RecyclerView photoListView, gridView;
    public TextView titleText, countText, hintText;
    public PhotoSelectAdapter selectedAdapter;
    public RecyclerView selectedPhotosView;
    public ImageView backButton;
    public LinearLayout continueLayout, clearLayout;
    public MyApplication app;
    public FrameLayout adContainer;


    /**
     * Deletes children depth-first before the node itself, because File.delete fails on a
     * non-empty directory. listFiles returns null for a non-directory or on I/O error, and then
     * only the node's own delete is tried. Every delete result is ignored, so a failure leaves the
     * file in place without notice.
     */
    public static void deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            File[] children = fileOrDirectory.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }
        fileOrDirectory.delete();
    }

    /**
     * Converts the container width from pixels to density-independent pixels for an anchored
     * adaptive banner; for example, 1080 px at density 2.75 gives 392 dp. Before layout the
     * container reports width 0, so the full screen width is used instead. adContainer must
     * already be assigned, which onCreate does near its end.
     */
    public final AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float dpi = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();

        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / dpi);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        Intent intent;
        Uri resultUri;
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Only that result, together with request code 69, reads the
        // crop output URI, and a null URI is ignored.
        if ((resultCode == -1) && (requestCode == 69)) {
            resultUri = data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
            if (resultUri != null) {
                // With effectAdEnabled, the next screen is wrapped in an AfterAdRunnable and
                // handed to showAd. Otherwise SinglePhotoEffectActivity starts at once with the
                // file path of the URI.
                if (AppConfig.effectAdEnabled) {
                    AfterAdRunnable resultTask = new AfterAdRunnable(this, resultUri, 6);
                    AppConfig.getInstance().showAd(this, resultTask);
                } else {
                    intent = new Intent(this, SinglePhotoEffectActivity.class);
                    intent.putExtra("processedImagePath", resultUri.getPath());
                    startActivity(intent);
                }
            }
        }
        // Checked apart from the success branch and with no request code test. The error extra is
        // cast to Throwable, and its message is shown as a toast.
        if (resultCode == 96) {
            Throwable cropError = (Throwable) data.getSerializableExtra("com.yalantis.ucrop.Error");
            Toast.makeText(this, cropError.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_select);

        // Clears three leftover images from the temp directory before the screen is built.
        // deleteRecursively also copes with any of those names being a directory.
        File _tempDir = AppPaths.tempDir;
        File videoTempFile = new File(_tempDir, "single_temp.png");
        File bitmapTempFile = new File(_tempDir, "bitmap_temp.png");
        File overlayTempFile = new File(_tempDir, "overlay.png");
        if (videoTempFile.exists()) {
            deleteRecursively(videoTempFile);
        }

        if (bitmapTempFile.exists()) {
            deleteRecursively(bitmapTempFile);
        }

        if (overlayTempFile.exists()) {
            deleteRecursively(overlayTempFile);
        }

        app = MyApplication.instance;
        fromPreview = getIntent().hasExtra("extra_from_preview");

        backButton = (ImageView) findViewById(R.id.btnBack);
        continueLayout = (LinearLayout) findViewById(R.id.btnContinueLayout);
        clearLayout = (LinearLayout) findViewById(R.id.btnClearLayout);
        countText = (TextView) findViewById(R.id.btnSelectText);
        photoListView = (RecyclerView) findViewById(R.id.lFolders);
        gridView = (RecyclerView) findViewById(R.id.rvSelectPhoto);
        hintText = (TextView) findViewById(R.id.txtHintSelectImage);
        titleText = (TextView) findViewById(R.id.titleTxtView);
        selectedPhotosView = (RecyclerView) findViewById(R.id.lPhotoLl);

        titleText.setText("Selected Photos");
        selectedPhotosView.setVisibility(View.VISIBLE);
        // Each button gets a PhotoSelectClickListener bound to this activity with its own index: 0
        // for continue, 1 for back and 2 for clear.
        continueLayout.setOnClickListener(new PhotoSelectClickListener(this, 0));
        backButton.setOnClickListener(new PhotoSelectClickListener(this, 1));
        clearLayout.setOnClickListener(new PhotoSelectClickListener(this, 2));

        // The folder adapter gets one row per key of imagesByFolder. It loads images through a
        // Glide RequestManager tied to this activity's lifecycle.
        CategoryAdapter folderAdapter = new CategoryAdapter();

        MyApplication instance = MyApplication.instance;
        folderAdapter.data = instance;

        ArrayList _folders = new ArrayList(instance.imagesByFolder.keySet());

        folderAdapter.items = _folders;
        folderAdapter.context = Glide.with(this);

        // Sorting comes before get(0), so the first folder in comparator order becomes
        // selectedFolder. An empty folder map selects none, and the grid stays empty.
        Collections.sort(_folders, new FileOrderComparator(4));
        instance.selectedFolder = _folders.isEmpty() ? null : (String) _folders.get(0);
        folderAdapter.inflater = LayoutInflater.from(this);
        this.linearAdapter = folderAdapter;

        ImageListAdapter imageAdapter = new ImageListAdapter();

        imageAdapter.app = MyApplication.instance;
        imageAdapter.inflater = LayoutInflater.from(this);
        imageAdapter.requests = Glide.with(this);

        // Both the grid adapter and the strip adapter get itemSize equal to the full screen width
        // in pixels, read from the system display metrics. No division by column count is done
        // here.
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        imageAdapter.itemSize = (int) (screenWidth);
        this.gridAdapter = imageAdapter;

        PhotoSelectAdapter photoAdapter = new PhotoSelectAdapter();
        photoAdapter.activity = this;
        photoAdapter.app = MyApplication.instance;
        photoAdapter.inflater = LayoutInflater.from(this);
        photoAdapter.requests = Glide.with(this);

        DisplayMetrics stripDisplayMetrics = Resources.getSystem().getDisplayMetrics();
        int stripScreenWidth = stripDisplayMetrics.widthPixels;
        photoAdapter.itemSize = (int) (stripScreenWidth);
        this.selectedAdapter = photoAdapter;

        getApplicationContext();
        // Orientation 1 is RecyclerView.VERTICAL for the folder list. The grid below uses three
        // columns, and the selected strip uses 0, which is HORIZONTAL.
        photoListView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        photoListView.setItemAnimator(new DefaultItemAnimator());
        photoListView.setAdapter(this.linearAdapter);

        getApplicationContext();
        gridView.setLayoutManager(new GridLayoutManager(this, 3));
        gridView.setItemAnimator(new DefaultItemAnimator());
        gridView.setAdapter(this.gridAdapter);

        selectedPhotosView.setLayoutManager(new LinearLayoutManager(this, 0, false));
        selectedPhotosView.setScrollContainer(true);
        selectedPhotosView.setItemAnimator(null);
        selectedPhotosView.setAdapter(this.selectedAdapter);

        // Shows the number of selected images as plain digits. onResume rewrites it after any
        // pause.
        countText.setText("" + (app.selectedImages.size()));

        // One PhotoSelectResultHandler per adapter, told apart by index: 0 for folders, 1 for the
        // grid and 2 for the selected strip.
        linearAdapter.listener = new PhotoSelectResultHandler(this, 0);
        gridAdapter.listener = new PhotoSelectResultHandler(this, 1);
        selectedAdapter.listener = new PhotoSelectResultHandler(this, 2);

        // The ads layout is shown only when StartActivity.adsEnabled is set. The continue button
        // is made visible either way.
        int adsVisibility = StartActivity.adsEnabled ?  View.VISIBLE: View.GONE;

        findViewById(R.id.adsLayout).setVisibility(adsVisibility);
        findViewById(R.id.btnContinueLayout).setVisibility(View.VISIBLE);

        adContainer = findViewById(R.id.banner_container);

        // adContainer is assigned just before this line. post queues the runnable on the UI
        // thread, so it runs after onCreate returns.
        adContainer.post(new UiActionRunnable(this, 15));

    }

    @Override
    public final void onResume() {
        super.onResume();

        // Refreshes the count and the grid and strip adapters. The folder adapter is left as it
        // is.
        if (needsRefresh) {
            needsRefresh = false;
            countText.setText("" + (app.selectedImages.size()));
            gridAdapter.notifyDataSetChanged();
            selectedAdapter.notifyDataSetChanged();
        }

        // adView is never assigned in this class's own methods, so each ad lifecycle call is
        // null-guarded.
        if (adView != null) {
            adView.resume();
        }

    }

    @Override
    public final void onBackPressed() {
        // Coming from a preview, the current selection is kept and RESULT_OK goes back to the
        // caller. Otherwise pending photos and the selection are cleared before the normal back
        // action runs.
        if (fromPreview) {
            setResult(RESULT_OK);
            finish();
        } else {
            app.pendingPhotos.clear();
            app.resetSelection();
            super.onBackPressed();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        if (adView != null) {
            adView.pause();
        }

        needsRefresh = true;
    }
}
