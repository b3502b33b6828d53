/*
 * Hosts the video effect editor, which shows a video and lets the user layer a theme animation,
 * filters, stickers, text stickers and a music track over it. onCreate copies an overlay asset,
 * clears the temporary video folder and reads the video length. It then either runs an FFmpeg
 * command that builds a blurred square copy of the video, or, when themes are enabled, previews
 * the original video and loads theme assets straight away. Theme folders are unzipped from assets,
 * scanned into themeItems and animated into themeImageView. Results from other screens come back
 * through onActivityResult and add a text sticker, switch the theme or set a music track.
 */
package com.norvera.activity;

import settings.ThemeSettings;

import app.sort.FileOrderComparator;

import com.google.android.gms.ads.nativead.NativeAd;

import presenter.PreviewPlayer;

import Jni.FFmpegCmd;

import app.ui.VideoEffectClickListener;
import app.ui.PreparedHandler;
import app.ui.ClickHandler;
import app.ui.VideoEffectCallback;
import app.ui.MediaPreparedListener;
import app.ui.PlaybackCompletionListener;

import app.media.ui.SelectionListener;
import app.media.ui.ImageGridAdapter;
import app.media.ui.FilterAdapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.runtime.MusicInfo;

import com.norvera.R;
import com.norvera.stickerdata.ClgSingleFingerView;
import com.norvera.utils.MyApplication;

import base.BaseActivity;

import app.config.AppConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifImageView;

import sticker.StickerTag;
import sticker.StickerItem;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdSize;

import app.task.UiActionRunnable;

import util.ThemeAnimator;
import util.AppStorage;
import app.storage.AppPaths;
import util.ShareUtils;

import model.ThemeItem;

public class VideoEffectActivity extends BaseActivity implements SelectionListener {

    /**
     * Path of the source video, taken from the launching intent's "path" extra; when it is null,
     * no preview or processing is set up.
     */
    public String inputPath;
    /**
     * File the preview plays: a timestamped file in the temporary folder, or inputPath itself when
     * themes are enabled.
     */
    public String outputPath;
    public String outputFileName;
    public AdView adView;
    public NativeAd nativeAd;

    public VideoView videoView;
    public RecyclerView stickerList;
    public LinearLayout stickerPanel;
    public ArrayList themeNames;
    public ArrayList themeFrames;
    public final float defaultScale = 2.5f;
    public MyApplication app;
    /**
     * Index of the highlighted theme, used by loadThemeList for the selection border and by
     * loadTheme to pick from themeItems.
     */
    public int selectedTheme = 1;
    public ThemeAnimator themeLoader;
    /**
     * ThemeItem entries built by scanThemeFolders, one per folder in the theme directory;
     * onActivityResult and loadTheme look themes up here by position.
     */
    public ArrayList themeItems;
    public ImageView themeImageView;
    public ImageView stickerImageView;
    public RecyclerView filterList;
    /**
     * Static, so its value is shared by every instance of this activity; when it is non-null,
     * picking music swaps the video view's prepared handler.
     */
    public static MediaPlayer sharedPlayer;
    public FrameLayout stickerContainer;
    public FrameLayout adContainer;
    public LinearLayout sidePanel;
    public RelativeLayout bottomBar;
    public LinearLayout themePanel;
    /**
     * Player for the chosen music track; it is replaced when a new track is picked and released in
     * onDestroy.
     */
    public MediaPlayer audioPlayer;


    public View progressView;
    public LinearLayout toolLayout;
    public LinearLayout adjustLayout;
    public LinearLayout textLayout;
    public LinearLayout effectLayout;
    /**
     * Length of the input video in whole seconds, with the fraction dropped.
     */
    public int videoDurationSeconds;

    public ClgSingleFingerView currentSticker;
    public ImageGridAdapter effectAdapter;

    public Dialog loadingDialog;
    public TextView progressText;

    public GifImageView gifView;
    public Dialog themeDialog;
    public TextView themeProgressText;
    public AppCompatTextView percentText;
    public AppCompatTextView cancelText;
    public final Handler uiHandler;
    public final PreviewPlayer previewPlayer;
    public LayoutInflater layoutInflater;
    public LinearLayoutCompat progressBar;

    /**
     * Hides the theme, sticker and side panels so that a caller can then show just the one it
     * needs.
     */
    public final void hideSettingPanels() {
        themePanel.setVisibility(View.GONE);
        stickerPanel.setVisibility(View.GONE);
        sidePanel.setVisibility(View.GONE);
    }

    /**
     * Sizes an anchored adaptive banner to the ad container's width in dp. Before layout the
     * container reports 0, so the screen width is used instead; for example, 1080 px at density
     * 3.0 gives 360 dp.
     */
    public final AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        float density = metrics.density;
        float widthPx = adContainer.getWidth();
        if (widthPx == 0.0f) {
            widthPx = metrics.widthPixels;
        }
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (widthPx / density));
    }

    /**
     * Builds the theme progress dialog and binds its views, but does not show it. The
     * fullScreenDialog setting is compared to "true" ignoring case, so "TRUE" also selects the
     * full-screen black style; any other value gives the transparent dialog style.
     */
    public final void showProgressDialog() {
        if (AppConfig.fullScreenDialog.equalsIgnoreCase("true")) {
            themeDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            themeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        } else {
            themeDialog = new Dialog(this, R.style.MyDialog);
            themeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }

        themeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        themeDialog.setCancelable(false);
        themeDialog.setContentView(R.layout.ffmpeg_dialog1);

        gifView = themeDialog.findViewById(R.id.gifImageView2);
        themeProgressText = themeDialog.findViewById(R.id.tv_progress);
        progressBar = themeDialog.findViewById(R.id.ll_progress_background);
        percentText = themeDialog.findViewById(R.id.tv_percentage);
        cancelText = themeDialog.findViewById(R.id.cancel);

        themeProgressText.setText("0%");
    }

    /**
     * Rebuilds the horizontal theme picker from the folders in the theme directory, decoding each
     * folder's theme.png as its thumbnail and recording the folder names in themeNames. Row i
     * shows its border only when i equals selectedTheme.
     */
    public final void loadThemeList() {

        LinearLayout container = findViewById(R.id.LLThemesSelection);
        container.removeAllViews();

        LayoutInflater inflater =getLayoutInflater();

        ArrayList<Bitmap> bitmaps = new ArrayList();
        File images[] = new File(AppStorage.getThemeDir(this)).listFiles();
        BitmapFactory.Options options = new BitmapFactory.Options();
        themeNames = new ArrayList();

        for (int i = 0; i < images.length; i++) {
            Bitmap thumbnail = BitmapFactory.decodeFile(images[i].getAbsolutePath() + "/" + "theme.png", options);
            bitmaps.add(thumbnail);
            themeNames.add(images[i].getName());
        }

        // Each click handler gets this same list object while it is still filling, so by the time
        // a user can click, every handler can reach the borders of all rows.
        ArrayList<ImageView> borderViews = new ArrayList<>(bitmaps.size());

        for (int i = 0; i < bitmaps.size(); i++) {
            View view = inflater.inflate(R.layout.dynamic_theme_menu_layout_v2, container, false);
            final ImageView imageView = view.findViewById(R.id.theme_image_view_normal);
            final ImageView selectedimageView = view.findViewById(R.id.theme_image_view_selected);
            borderViews.add(selectedimageView);
            selectedimageView.setVisibility(View.GONE);
            imageView.setImageBitmap(bitmaps.get(i));

            if (i == selectedTheme) {
                selectedimageView.setVisibility(View.VISIBLE);
            }

            imageView.setOnClickListener(new ClickHandler(this, borderViews, i,selectedimageView,1));
            // Only the inner container is attached; since inflate was called with attachToRoot
            // false, the inflated root itself never joins the picker.
            container.addView(view.findViewById(R.id.dynamic_container_1));
        }
    }

    /**
     * Unzips the bundled theme1 to theme5 archives into the theme directory, skipping any whose
     * folder already exists so repeat launches do no work. If one archive fails to open, the error
     * is logged and the loop moves on to the others.
     */
    public final void extractThemeAssets() {
        for (int i = 1; i <= 5; i++) {
            if (!new File(AppStorage.getThemeDir(this) + "/theme" + i).exists()) {
                try {
                    AppStorage.unzip(getAssets().open("theme" + i + ".zip"), AppStorage.getThemeDir(this));
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Clears themeItems and adds one ThemeItem per entry in the theme directory: its name, a
     * thumbnail path under theme2/theme.png and its absolute path. Nothing is added when the theme
     * directory is not a directory.
     */
    public final void scanThemeFolders() {
        themeItems.clear();
        File themeRootDir = new File(AppStorage.getThemeDir(this));

        if (themeRootDir.isDirectory()) {
            for (File theme : themeRootDir.listFiles()) {

                themeItems.add(new ThemeItem(theme.getAbsoluteFile().getName(), theme.getAbsoluteFile() + "/theme2/theme.png", String.valueOf(theme.getAbsoluteFile())));
                for (int i = 0; i < themeItems.size(); i++) {

                    String themeName = ((ThemeItem) themeItems.get(i)).name;
                    String thumbPath = ((ThemeItem) themeItems.get(i)).thumbPath;
                    String themePath = ((ThemeItem) themeItems.get(i)).path;
                }
            }
        }
    }

    /**
     * Stops any running animation, then animates the frames of themeItems[index] in
     * themeImageView. themeItems must already hold that index, and themeImageView must already be
     * bound by initViews.
     */
    public final void loadTheme(int index) {

        if(themeLoader!=null)themeLoader.stop();

        selectedTheme = index;
        themeFrames = new ArrayList();

        // Keeps the last path segment with its leading slash; for a path ending in "/theme3" the
        // value is "/theme3", and the folder becomes files dir + "/ThemeZip/" + "/theme3".
        MyApplication.themeFolder = ((ThemeItem) themeItems.get(index)).path.substring(((ThemeItem) themeItems.get(index)).path.lastIndexOf("/"));
        File folder = new File(getFilesDir() + "/ThemeZip/" + MyApplication.themeFolder);
        for (File file : folder.listFiles()) {
            // Any file whose path contains "thumb" is left out of the frame count.
            if (!file.getAbsolutePath().contains("thumb")) {
                themeFrames.add(file.getAbsolutePath());
            }
        }

        // Collections.sort changes themeFrames in place, but only its size is used below.
        Collections.sort(themeFrames, new FileOrderComparator(3));

        ArrayList<String> frameList = new ArrayList();
        // Frame names are generated rather than taken from the listing: with five counted files
        // the list is 1.png to 4.png, because the loop starts at 1 and stops before the size.
        for (int i = 1; i < themeFrames.size(); i++) {
            frameList.add(folder.getAbsolutePath() + "/" + i + ".png");
        }

        // Created once and kept in a static field. Boolean.valueOf yields true only for the text
        // "true" in any case, so the stored value is always "true" or "false".
        if (ThemeSettings.instance == null) {
            ThemeSettings settings = new ThemeSettings(8);
            settings.value = String.valueOf(Boolean.valueOf(getString(R.string.default_video_mirror)));
            ThemeSettings.instance = settings;
        }

        ThemeSettings settings = ThemeSettings.instance;
        ImageView imageView = themeImageView;

        themeLoader = new ThemeAnimator(settings, imageView, frameList);
        themeLoader.start();

    }

    /**
     * Binds the editor views and click listeners and starts the preview of outputPath, so
     * outputPath must already name the file to show. The integer passed to each
     * VideoEffectClickListener selects which action that view triggers.
     */
    public final void initViews() {

        themeImageView = findViewById(R.id.imgViewThemes);
        videoView = findViewById(R.id.videoView);
        videoView.setVideoURI(Uri.fromFile(new File(outputPath)));

        videoView.setOnPreparedListener(new MediaPreparedListener(1));
        videoView.setOnCompletionListener(new PlaybackCompletionListener(this, 1));

        progressView = findViewById(R.id.progressView);
        progressView.setVisibility(View.INVISIBLE);

        previewPlayer.start();

        findViewById(R.id.RLTab1).setOnClickListener(new VideoEffectClickListener(this, 7));
        findViewById(R.id.imgBack).setOnClickListener(new VideoEffectClickListener(this, 0));
        findViewById(R.id.imgForward).setOnClickListener(new VideoEffectClickListener(this, 1));

        bottomBar = findViewById(R.id.bottomBar);

        findViewById(R.id.tvCancel).setOnClickListener(new VideoEffectClickListener(this, 2));
        findViewById(R.id.tvMoreThemes).setOnClickListener(new VideoEffectClickListener(this, 8));
        toolLayout = findViewById(R.id.LLTab1);
        adjustLayout = findViewById(R.id.LLTab2);
        textLayout = findViewById(R.id.LLTab0);
        effectLayout = findViewById(R.id.LLTab3);

        stickerContainer = findViewById(R.id.rlMain);
        themePanel = findViewById(R.id.themMenu);
        stickerPanel = findViewById(R.id.sticker_menu);
        sidePanel = findViewById(R.id.sidePopup);

        stickerList = findViewById(R.id.rvStickers);
        // Stickers are laid out in a grid of six columns.
        stickerList.setLayoutManager(new GridLayoutManager(this, 6));


        filterList = findViewById(R.id.rvFilters);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so filters scroll sideways.
        filterList.setLayoutManager(new LinearLayoutManager(this, 0, false));
        filterList.setAdapter(new FilterAdapter(this));
        filterList.setItemAnimator(new DefaultItemAnimator());

        stickerImageView = findViewById(R.id.imgSticker);

        toolLayout.setOnClickListener(new VideoEffectClickListener(this, 3));
        adjustLayout.setOnClickListener(new VideoEffectClickListener(this, 4));
        textLayout.setOnClickListener(new VideoEffectClickListener(this, 5));
        effectLayout.setOnClickListener(new VideoEffectClickListener(this, 6));
    }

    /**
     * Shows the chosen sticker resource in stickerImageView; -1 clears it instead.
     */
    @Override
    public final void onSelect(int resourceId) {


        if (resourceId == -1) {
            stickerImageView.setImageDrawable(null);
        } else {
            stickerImageView.setImageResource(resourceId);

        }
    }

    /**
     * Only RESULT_OK results are handled. Code 5555 adds a text sticker, 100 applies a named
     * theme, 101 applies the chosen music, and 444 as well as any other code does nothing.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == 444) {
            return;
        } else if (requestCode == 5555) {

            hideSettingPanels();
            // With a non-null root, inflate attaches the new view to stickerContainer and returns
            // the container, so the new sticker is its last child.
            View layout = layoutInflater.inflate(R.layout.default_sticker_view, stickerContainer);
            FrameLayout stickerLayout = (FrameLayout) layout;
            currentSticker = (ClgSingleFingerView) stickerLayout.getChildAt(stickerLayout.getChildCount() - 1);
            // The tag is the list size before the add, so it matches the sticker's position in the
            // list; with two stickers already present the new one gets tag 2 and index 2.
            currentSticker.setTag(new StickerTag(ShareUtils.stickers.size()));
            ShareUtils.stickers.add(new StickerItem(currentSticker, ShareUtils.stickers.size()));
            int size = ShareUtils.stickers.size();
            currentSticker.setDrawable(new BitmapDrawable(getResources(), TextStickerActivity.stickerBitmap));
            currentSticker.resizeHandle.setVisibility(View.VISIBLE);
            currentSticker.deleteHandle.setVisibility(View.VISIBLE);
            // hideControls is called on every sticker in the list, the new one included.
            for (int i = 0; i < ShareUtils.stickers.size(); i++) {
                ((StickerItem) ShareUtils.stickers.get(i)).view.hideControls();
            }

        } else if (requestCode == 100) {

            hideSettingPanels();
            themePanel.setVisibility(View.VISIBLE);

            scanThemeFolders();

            // The name comes from the "result" extra and is lower-cased, but the match below
            // ignores case anyway.
            String themeName = data.getStringExtra("result").toLowerCase();

            // Every theme whose name matches becomes selected, and the picker, animation and
            // preview are reloaded for it.
            for (int i = 0; i < themeItems.size(); i++) {
                if (((ThemeItem) themeItems.get(i)).name.equalsIgnoreCase(themeName)) {
                    selectedTheme = i;
                    loadThemeList();
                    loadTheme(i);
                    previewPlayer.start();
                }
            }

        } else if (requestCode == 101) {

            hideSettingPanels();

            Objects.toString(app.selectedMusic);

            // musicSelected is set only when a track was actually chosen, and it is cleared again
            // below if the track cannot be loaded.
            MyApplication musicApp = app;
            MusicInfo music = musicApp.selectedMusic;
            if (music != null) {
                musicApp.musicSelected = true;
                Objects.toString(music);

                if (sharedPlayer != null) {
                    videoView.setOnPreparedListener(new PreparedHandler(this, 2));
                }

                if (app.selectedMusic != null) {
                    // A track chosen again replaces the player, so the one before is released.
                    if (audioPlayer != null) {
                        audioPlayer.release();
                    }
                    audioPlayer = new MediaPlayer();
                    try {
                        audioPlayer.setDataSource(app.selectedMusic.path);
                        // prepare is synchronous, so the track is ready, or this call has thrown,
                        // before the preview restarts.
                        audioPlayer.prepare();
                        audioPlayer.setOnPreparedListener(new MediaPreparedListener(0));
                    } catch (IOException e) {
                        e.getLocalizedMessage();
                        e.printStackTrace();
                        // Without a playable track the video keeps its own sound.
                        audioPlayer.release();
                        audioPlayer = null;
                        musicApp.musicSelected = false;
                        Toast.makeText(this, R.string.str_104, Toast.LENGTH_SHORT).show();
                    }

                    previewPlayer.start();
                }
            }
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity.
     */
    public VideoEffectActivity() {
        this.uiHandler = new Handler();
        this.previewPlayer = new PreviewPlayer(this,2);

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.app = MyApplication.instance;
        setContentView(R.layout.activity_video_effect);

        // Resets the selection to theme 1 and clears the shared sticker list for a new editing
        // session.
        selectedTheme = 1;
        ShareUtils.reset();
        loadThemeList();

        layoutInflater = LayoutInflater.from(this);
        // The overlay image is copied from assets as a full-quality PNG only when it is missing; a
        // failed read or write is logged, and the activity carries on.
        File overlayFile = new File(AppPaths.baseDir, "overlay.png");
        overlayFile.getAbsolutePath();

        if (!overlayFile.exists()) {
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(getAssets().open("overlay.png"));

                try {
                    FileOutputStream out = new FileOutputStream(overlayFile);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        this.themeItems = new ArrayList();
        this.inputPath = getIntent().getStringExtra("path");
        // Any files left in the temporary video folder from an earlier session are deleted; the
        // folder is created if it is missing.
        File vizTemp = new File(AppPaths.baseDir, ".Tempvideos");
        if (!vizTemp.exists()) {
            vizTemp.mkdirs();
        } else if (vizTemp.isDirectory()) {
            for (String fileName : vizTemp.list()) {
                new File(vizTemp, fileName).delete();
            }
        }

        // The millisecond timestamp gives each session a distinct output name.
        outputFileName = "Temp_Video_" + System.currentTimeMillis() + ".mp4";
        File outputFile = new File(vizTemp, outputFileName);
        this.outputPath = outputFile.getAbsolutePath();
        if (this.inputPath != null) {
            this.loadingDialog = new Dialog(this, R.style.MyDialog);
            this.loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.loadingDialog.setCancelable(false);
            this.loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            this.loadingDialog.setContentView(R.layout.ffmpeg_dialog1);
            this.progressText = this.loadingDialog.findViewById(R.id.tv_progress);
            this.progressText.setText("0%");
            // A throwaway player reads the duration. The whole seconds are kept, so 12,900 ms
            // becomes 12, and the player is released at once.
            final MediaPlayer probePlayer = MediaPlayer.create(this, Uri.parse(this.inputPath));
            videoDurationSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(probePlayer.getDuration());
            probePlayer.release();
            if (!StartActivity.themeEnabled) {
                // Puts the video, scaled to the output height, centred over a blurred square copy of itself
                String[] command = {"-y", "-i", this.inputPath, "-filter_complex", "[0:v]scale=" + MyApplication.videoWidth + ":" + MyApplication.videoHeight + ",setdar=1:1,boxblur=luma_radius=50:chroma_radius=25:luma_power=1[bg];[0:v]scale=-1:" + MyApplication.videoHeight + "[ov];[bg][ov]overlay=(W-w)/2:0[mix]", "-map", "[mix]", "-map", "0:a?", "-r", "25", this.outputPath};

                // The dialog stays up while FFmpeg runs; completion is reported to
                // VideoEffectCallback.
                this.loadingDialog.show();
                new FFmpegCmd(videoDurationSeconds);
                FFmpegCmd.exec(command, new VideoEffectCallback(this, 3));
            } else {
                // With themes enabled, no conversion runs: the original video is previewed
                // directly.
                this.outputPath = this.inputPath;
                this.loadingDialog.dismiss();
                showProgressDialog();
                // The order matters: initViews binds themeImageView and extraction creates the
                // folders before scanning fills themeItems, and loadTheme needs both. The picker
                // is rebuilt here so it includes the freshly unzipped folders that the early call
                // in onCreate could not see.
                initViews();
                extractThemeAssets();
                scanThemeFolders();
                loadThemeList();
                loadTheme(selectedTheme);
            }
        }
        adContainer = findViewById(R.id.flVideoLayout);
        // Posted so that the action runs after layout, when the container's width is known.
        adContainer.post(new UiActionRunnable(this,23));

    }

    /**
     * Back first closes an open sticker panel; only a second press leaves the screen.
     */
    @Override
    public final void onBackPressed() {

        if (stickerPanel.getVisibility() == View.VISIBLE) {
            stickerPanel.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Cancels any dialog still showing, destroys the ads and releases the music player so it no
     * longer holds the media resources.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (themeDialog != null && themeDialog.isShowing()) {
            themeDialog.cancel();
        }

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }

        if (adView != null) {
            adView.destroy();
        }

        if (nativeAd != null) {
            nativeAd.destroy();
        }

        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }
    }

    /**
     * videoView is null until initViews runs, so the preview is paused only once it has been set
     * up.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (videoView != null) {
            previewPlayer.pause();
        }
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
