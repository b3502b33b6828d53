/*
 * Builds the saved-video list once when the screen opens. It reads the output folder, sorts its
 * files, wraps each in a VideoItem with name and absolute path, and hands them to a
 * SavedVideoAdapter in a two-column grid. The banner area and its posted runnable are set up only
 * when at least one file exists, so adContainer, which getAdSize reads, is assigned only in that
 * case. formatFileSize and roundTwoDecimals compute a human-readable size. Ad lifecycle calls are
 * forwarded only when adView is set.
 */
package com.norvera.activity;

import app.task.ActivityClickListener;
import app.task.UiActionRunnable;

import app.sort.FileOrderComparator;

import app.ui.SavedVideoAdapter;
import app.ui.VideoItem;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvera.R;

import base.BaseActivity;

import app.storage.AppPaths;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Lists the files in "Marriage Photo Effect Video" under AppPaths.outputDir as a two-column grid,
 * or shows the empty layout.
 */
public class SavedVideoActivity extends BaseActivity {

    public ImageView backButton;
    public RecyclerView videoListView;
    /**
     * videoFiles holds one item per listed file. displayItems is the copy handed to the adapter.
     */
    public ArrayList<VideoItem> videoFiles = new ArrayList<>();
    public SavedVideoAdapter videoAdapter;
    public LinearLayout emptyLayout;
    public ArrayList<VideoItem> displayItems = new ArrayList<>();
    public AdView adView;
    public FrameLayout adContainer;

    public SavedVideoActivity() {
        new ArrayList<>();
    }

    // Computes a readable size for the file; the result is not used
    public static void formatFileSize(File file) {
        if (!file.isFile()) {
            return;
        }

        // Example: 5,000,000 bytes is at least 1048576 and below 1073741824, so it counts as MB.
        // 5000000 / 1048576 = 4.768..., which roundTwoDecimals turns into 4.77.
        double length = file.length();
        double size = length;

        String suffix = "";
        if (size < 1024) {
            suffix = "Bytes";
            size = length;
        } else {
            int compare = Double.compare(size, 1024);
            if (compare > 0 && size < 1048576) {
                suffix = "KB";
                size = roundTwoDecimals(size / 1024);
            } else if (compare > 0 && size < 1073741824) {
                suffix = "MB";
                size = roundTwoDecimals(size / 1048576);
            } else if (compare > 0 && size < 1099511627776.0) {
                suffix = "GB";
                size = roundTwoDecimals(size / 1073741824);
            } else {
                suffix = "TB";
                size = roundTwoDecimals(size / 1099511627776.0);
            }
        }
        suffix.concat("" + size);

    }

    /**
     * The #.## pattern keeps at most two decimals using DecimalFormat's default half-even
     * rounding. US symbols make the separator a dot that Double.valueOf can parse in any device
     * locale, so 4.76837 becomes 4.77. Any exception returns 1.0.
     */
    public static double roundTwoDecimals(double value) {
        try {
            DecimalFormat twoDForm = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
            return Double.valueOf(twoDForm.format(value));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 1.0;
        } catch (Exception e) {
            e.printStackTrace();
            return 1.0;
        }
    }

    /**
     * Divides the container width in pixels by the density to get dp; for example, 720 px at
     * density 2.0 gives 360 dp. A width of 0, as before layout, falls back to the screen width.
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
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_video);
        videoListView = findViewById(R.id.videoListView);
        backButton = findViewById(R.id.btnBack);
        emptyLayout = findViewById(R.id.emptyLayout);
        emptyLayout.setVisibility(View.GONE);
        backButton.setOnClickListener(new ActivityClickListener(this, 3));
        File mainFolder = new File(AppPaths.outputDir, "Marriage Photo Effect Video");

        // listFiles returns null when the folder is missing or is not a directory. In that case
        // the empty layout shows and nothing else is set up, the ad included.
        if (mainFolder.listFiles() == null) {
            emptyLayout.setVisibility(View.VISIBLE);
            return;
        }

        emptyLayout.setVisibility(View.GONE);

        File[] outputFiles = null;
        if (mainFolder.isDirectory()) {
            outputFiles = mainFolder.listFiles();
            // Sorted with FileOrderComparator(2) before the items are built, so the grid order
            // follows that comparator.
            Arrays.sort(outputFiles, new FileOrderComparator(2));
        }
        videoFiles = new ArrayList<VideoItem>();
        if (outputFiles != null) {

            for (int i = 0; i < outputFiles.length; ) {

                try {
                    VideoItem myVideoFileModel = new VideoItem();
                    myVideoFileModel.title = outputFiles[i].getName();
                    myVideoFileModel.path = outputFiles[i].getAbsolutePath();
                    formatFileSize(outputFiles[i]);
                    videoFiles.add(myVideoFileModel);
                    i++;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {

            emptyLayout.setVisibility(View.VISIBLE);

        }
        // The banner is shown and its runnable posted only when there is at least one file.
        if (!videoFiles.isEmpty()) {

            findViewById(R.id.adslayout).setVisibility(View.VISIBLE);

            adContainer = findViewById(R.id.banner_container);

            adContainer.post(new UiActionRunnable(this, 16));

            emptyLayout.setVisibility(View.GONE);

            displayItems.clear();

            // The list starts with a null placeholder, which is removed after the copy. That
            // leaves displayItems holding the same items as videoFiles, in the same order.
            displayItems = new ArrayList<>();
            displayItems.add(null);
            for (int i = 0; i < videoFiles.size(); i++) {
                displayItems.add(videoFiles.get(i));
            }
            displayItems.remove(0);
            videoAdapter = new SavedVideoAdapter(this, this, displayItems);
            // Two columns per row.
            RecyclerView.LayoutManager recyclerViewLayoutManager = new GridLayoutManager(this, 2);
            videoListView.setLayoutManager(recyclerViewLayoutManager);
            videoListView.setAdapter(videoAdapter);

        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public final void onBackPressed() {
        // Calls finish and then the default back handling, which also ends the activity.
        finish();
        super.onBackPressed();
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
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

}
