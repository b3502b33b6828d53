/*
 * Lets the user decorate one processed photo with an animated theme frame, a filter overlay,
 * stickers and looping music, then save it. onCreate unpacks five bundled theme zips into the
 * theme directory when they are missing, builds the theme list and starts the frame animation for
 * the selected theme. Each tab button is wired to a SinglePhotoClickListener with its own code.
 * Results from child screens come back through onActivityResult, where the request code decides
 * whether a sticker is added, a theme is picked or the music is swapped. selectedThemeIndex,
 * themeItems and frameLoader are shared by the thumbnail strip, theme selection and the result
 * handler. The banner, native ad, animator and player are released in onDestroy.
 */
package com.norvera.activity;

import settings.ThemeSettings;

import com.google.android.gms.ads.nativead.NativeAd;

import presenter.PreviewPlayer;

import app.task.UiActionRunnable;
import app.ui.ActivityTask;
import app.ui.ClickHandler;
import app.ui.DialogDismissClickListener;
import app.ui.MediaTaskThread;
import app.ui.SinglePhotoClickListener;

import app.media.ui.FilterAdapter;
import app.media.ui.ImageGridAdapter;
import app.media.ui.SelectionListener;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.view.Window;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.runtime.MusicInfo;

import com.norvera.R;
import com.norvera.stickerdata.ClgSingleFingerView;
import com.norvera.utils.MyApplication;

import androidx.appcompat.app.AppCompatActivity;

import app.config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;

import pl.droidsonroids.gif.GifImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;

import sticker.StickerItem;
import sticker.StickerTag;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.BaseAdView;

import util.ThemeAnimator;
import util.AppStorage;
import util.ShareUtils;

import model.ThemeItem;

public class SinglePhotoEffectActivity extends AppCompatActivity implements SelectionListener {
    public static final int INITIAL_INDEX;

    static {
        INITIAL_INDEX = 0;
    }

    public RecyclerView gridRecycler;
    public RecyclerView themeRecycler;
    public ClgSingleFingerView currentSticker;
    public ClgSingleFingerView latestStickerView;
    public RelativeLayout toolbarLayout;
    public LayoutInflater inflater;

    public LinearLayout effectButton;
    public LinearLayout textButton;
    public LinearLayout filterButton;
    public LinearLayout backgroundButton;
    public LinearLayout stickerButton;
    public LinearLayout musicButton;
    public LinearLayout bottomPanel;

    public LinearLayout themePanel;
    public LinearLayout thumbnailPanel;
    public LinearLayout optionsPanel;

    public MyApplication appState;

    public FrameLayout stickerContainer;
    public View dividerView;
    public ImageView selectedImageView;
    public ProgressDialog progressDialog;

    public String[] frameNames;
    public String processedImagePath;
    public File outputFile;

    public GifImageView loadingGif;
    public TextView dialogTitle;
    /**
     * Absolute paths of the selected theme's files that do not contain "thumb", sorted as strings;
     * rebuilt on every selectTheme call.
     */
    public ArrayList frameFilePaths;
    /**
     * Folder names in the order listFiles returned them in loadThemeThumbnails, so index i names
     * the folder behind the i-th thumbnail.
     */
    public ArrayList themeFolderNames;
    public Bitmap originalBitmap;
    /**
     * The single running frame animation: selectTheme stops it before starting a new one, and
     * onDestroy stops it.
     */
    public ThemeAnimator frameLoader;
    public Bitmap previewBitmap;
    public Bitmap sourceBitmap;
    /**
     * Created empty in onCreate and refilled by loadThemeList; selectTheme and the theme result
     * handler both index into it.
     */
    public ArrayList themeItems;

    public Dialog fullscreenDialog;
    public String lastSelectedName;
    public String selectedTheme;
    public final float zoomFactor = 2.5f;

    public MediaPlayer musicPlayer;
    public ImageView previewImage;
    public File cacheFile;

    public ImageGridAdapter effectAdapter;

    public boolean isSaving = false;
    /**
     * Created together with the activity, so it posts to the main thread's looper.
     */
    public final Handler mainHandler = new Handler();
    /**
     * Index into the theme list; 0 selects the first theme at start, and the thumbnail with this
     * index shows the check mark.
     */
    public int selectedThemeIndex = 0;
    public boolean isFirstLoad = false;

    public LinearLayoutCompat dialogContent;
    public AppCompatTextView dialogSubtitle;
    public AppCompatTextView playButton;

    public final PreviewPlayer previewPlayer = new PreviewPlayer(this, 1);
    public FrameLayout bannerContainer;
    public AdView adView;
    public NativeAd nativeAd;

    /**
     * Called first by each handled child-screen result. The options panel becomes INVISIBLE and
     * keeps its space, while the other panels become GONE.
     */
    public final void hideOptionPanels(){
        themePanel.setVisibility(View.GONE);
        optionsPanel.setVisibility(View.INVISIBLE);
        thumbnailPanel.setVisibility(View.GONE);
        bottomPanel.setVisibility(View.GONE);
    }

    /**
     * Works on bannerContainer: a width of 0 before layout falls back to the screen width, then
     * pixels are divided by density. For example, 720 px at density 2.0 gives 360 dp.
     */
    public final AdSize getAdSize(){
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = bannerContainer.getWidth();

        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels/ density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    /**
     * Rebuilds the thumbnail strip from scratch; removeAllViews drops earlier cards so repeated
     * calls do not stack them. Each theme folder's theme.png is decoded, and a file that fails to
     * decode gives null, so its card shows no image.
     */
    public final void loadThemeThumbnails() {
        previewImage = (ImageView) findViewById(R.id.fullscreenImageView);
        LinearLayout layout = (LinearLayout) findViewById(R.id.llThemeThumbs);
        layout.removeAllViews();
        LayoutInflater layoutInflater = this.getLayoutInflater();
        ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
        File themeDir = new File(AppStorage.getThemeDir(this));
        File[] fileList = themeDir.listFiles();
        BitmapFactory.Options options = new BitmapFactory.Options();
        themeFolderNames = new ArrayList();
        for (int i = 0; i < fileList.length; i++) {
            Bitmap thumbnail = BitmapFactory.decodeFile(fileList[i].getAbsolutePath() + "/theme.png", options);
            bitmaps.add(thumbnail);
            themeFolderNames.add(fileList[i].getName());
            PrintStream out = System.out;
            fileList[i].getName();
            out.getClass();
        }

        // Every ClickHandler receives this same list, filled in card order, together with its own
        // index and its own mark.
        ArrayList checkMarks = new ArrayList(bitmaps.size());
        for (int i = 0; i < bitmaps.size(); i++) {
            View itemView = layoutInflater.inflate(R.layout.item_thumbnail, layout, false);
            ImageView thumbView = (ImageView) itemView.findViewById(R.id.iv);
            ImageView checkMark = (ImageView) itemView.findViewById(R.id.iv_ok);

            checkMarks.add(checkMark);
            checkMark.setVisibility(View.GONE);
            thumbView.setImageBitmap((Bitmap) bitmaps.get(i));
            // Only the card whose index equals selectedThemeIndex starts with its mark shown;
            // every other card starts GONE.
            if (i == selectedThemeIndex) {
                checkMark.setVisibility(View.VISIBLE);
            }
            thumbView.setOnClickListener(new ClickHandler(this, checkMarks, i, checkMark, 0));
            // inflate was called with attachToRoot false and attached nothing, so the card is
            // added to the strip here.
            layout.addView(itemView.findViewById(R.id.card));
        }
    }

    /**
     * Clears and refills themeItems with one ThemeItem per entry of the theme directory: its name,
     * the path of theme2/theme.png under it, and its absolute path. When the directory is missing,
     * the list stays empty.
     */
    public final void loadThemeList() {
        themeItems.clear();
        File themeDir = new File(AppStorage.getThemeDir(this));
        if (themeDir.isDirectory()) {
            for (File folder : themeDir.listFiles()) {
                themeItems.add(new ThemeItem(folder.getAbsoluteFile().getName(), folder.getAbsoluteFile() + "/theme2/theme.png", String.valueOf(folder.getAbsoluteFile())));
                for (int i = 0; i < themeItems.size(); i++) {
                    String name = ((ThemeItem) themeItems.get(i)).name;
                    String label = ((ThemeItem) themeItems.get(i)).thumbPath;
                    String path = ((ThemeItem) themeItems.get(i)).path;
                }
            }
        }
    }

    public final void selectTheme(int themeIndex) {
        // The running animation is stopped first, so only the newly started one draws into
        // previewImage.
        ThemeAnimator animator = frameLoader;
        if (animator != null) {
            animator.stop();
        }
        selectedThemeIndex = themeIndex;
        frameFilePaths = new ArrayList();
        // themeFolder keeps the leading slash. A path ending in /theme3 gives "/theme3", so the
        // frame directory becomes filesDir + "/ThemeZip/theme3".
        MyApplication.themeFolder = ((ThemeItem) themeItems.get(themeIndex)).path.substring(((ThemeItem) themeItems.get(themeIndex)).path.lastIndexOf("/"));
        File frameDir = new File(getFilesDir() + "/ThemeZip" + MyApplication.themeFolder);
        File[] frameFiles = frameDir.listFiles();
        for (File frameFile : frameFiles) {
            // Any path containing "thumb" is left out, and so is left out of the count used below.
            if (!frameFile.getAbsolutePath().contains("thumb")) {
                this.frameFilePaths.add(frameFile.getAbsolutePath());
            }
        }
        // The sort is lexical, so "10.png" comes before "2.png"; only the list's size is used
        // below, because frame paths are rebuilt by number.
        Collections.sort(this.frameFilePaths);
        ArrayList framePaths = new ArrayList();
        // Frames are named 1.png upward. With 4 remaining files the loop yields 1.png, 2.png and
        // 3.png, one fewer than the count.
        for (int frame = 1; frame < this.frameFilePaths.size(); frame++) {
            framePaths.add(frameDir.getAbsolutePath() + "/" + frame + ".png");
        }
        // ThemeSettings is shared and created only once. Boolean.valueOf gives true only when the
        // resource reads "true" in any case, so value is always "true" or "false".
        if (ThemeSettings.instance == null) {
            ThemeSettings newSettings = new ThemeSettings(8);
            newSettings.value = String.valueOf(Boolean.valueOf(this.getString(R.string.png)));
            ThemeSettings.instance = newSettings;
        }
        ThemeSettings settings = ThemeSettings.instance;
        ImageView imageView = this.previewImage;
        settings.getClass();
        this.frameLoader = new ThemeAnimator(settings, imageView, framePaths);
        this.frameLoader.start();
    }

    /**
     * Does nothing when there is no player or the player is not playing.
     */
    public final void pauseMusic() {
        MediaPlayer mediaPlayer = this.musicPlayer;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            this.musicPlayer.pause();
        }
    }

    public final void prepareMusic() {
        // Acts only when a track has been chosen in the shared application state; the new player
        // loops.
        MusicInfo musicInfo = this.appState.selectedMusic;
        if (musicInfo != null) {
            // A track chosen again replaces the player, so the one before is released.
            if (this.musicPlayer != null) {
                this.musicPlayer.release();
            }
            this.musicPlayer = MediaPlayer.create(this, Uri.parse(musicInfo.path));
            this.musicPlayer.setLooping(true);
            try {
                this.musicPlayer.prepare();
            } catch (IOException | IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onSelect(int filterResId) {
        // -1 clears the filter overlay; any other value is used as a drawable resource id.
        if (filterResId == -1) {
            this.selectedImageView.setImageDrawable(null);
        } else {
            this.selectedImageView.setImageResource(filterResId);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        int index = 0;
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored. Each handled request code returns after its
        // work, so no later branch runs.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 444) {
                hideOptionPanels();
                return;
            }
            if (requestCode == 5555) {
                hideOptionPanels();
                // Inflating with a root attaches the sticker layout to stickerContainer and
                // returns the container, so the new sticker is its last child.
                FrameLayout frameLayout = (FrameLayout) this.inflater.inflate(R.layout.stickerbig_layout, this.stickerContainer);
                ClgSingleFingerView singleFingerView = (ClgSingleFingerView) frameLayout.getChildAt(frameLayout.getChildCount() - 1);
                this.latestStickerView = singleFingerView;
                // The tag takes the list size before the add, which equals the sticker's position
                // in stickers.
                this.latestStickerView.setTag(new StickerTag(ShareUtils.stickers.size()));
                // size() is evaluated before add, so the item gets the same index as the tag. With
                // 2 stickers, both get 2 and the list grows to 3.
                ShareUtils.stickers.add(new StickerItem(this.latestStickerView, ShareUtils.stickers.size()));
                ShareUtils.stickers.size();
                this.latestStickerView.setDrawable(new BitmapDrawable(getResources(), TextStickerActivity.stickerBitmap));
                ClgSingleFingerView stickerView = this.latestStickerView;
                stickerView.resizeHandle.setVisibility(View.VISIBLE);
                stickerView.borderView.setVisibility(View.VISIBLE);
                // index starts at 0 from the method's first line, and this loop walks every
                // sticker in the shared list.
                while (index < ShareUtils.stickers.size()) {
                    ((StickerItem) ShareUtils.stickers.get(index)).view.hideControls();
                    index++;
                }
                return;
            }
            // The "result" extra holds a theme name. loadThemeList rebuilds themeItems before the
            // case-insensitive match.
            if (requestCode == 100) {
                hideOptionPanels();
                this.themePanel.setVisibility(View.VISIBLE);
                loadThemeList();
                String themeName = data.getStringExtra("result").toLowerCase();
                while (index < this.themeItems.size()) {
                    if (((ThemeItem) this.themeItems.get(index)).name.equalsIgnoreCase(themeName)) {
                        // selectedThemeIndex is set before loadThemeThumbnails, so the check mark
                        // lands on the matching card.
                        this.selectedThemeIndex = index;
                        loadThemeThumbnails();
                        selectTheme(index);
                        previewPlayer.play();
                    }
                    index++;
                }
                return;
            }
            if (requestCode == 101) {
                // The "result" extra is stored as musicSelected, or false when it is absent;
                // prepareMusic then swaps in a player for appState.selectedMusic.
                boolean musicSelected = data.getBooleanExtra("result", false);
                MyApplication app = this.appState;
                app.musicSelected = musicSelected;
                String musicUrl = app.selectedMusic.path;
                prepareMusic();
                hideOptionPanels();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // The first back press only hides an open options panel; otherwise the music is stopped
        // and an exit dialog is shown.
        if (this.optionsPanel.getVisibility() == View.VISIBLE) {
            this.optionsPanel.setVisibility(View.GONE);
        } else {
            try {
                MediaPlayer mediaPlayer = this.musicPlayer;
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                }
                // stop can throw IllegalStateException in some player states, hence the catch.
                // pauseMusic after stop does nothing, since the player is no longer playing.
                pauseMusic();
            } catch (Exception e) {
                e.printStackTrace();
            }
            final Dialog dialog = new Dialog(this, R.style.CustomDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.exit_layout);
            // ColorDrawable(0) is fully transparent, so only the dialog's layout is visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.findViewById(R.id.tv_yes).setOnClickListener(new SinglePhotoClickListener(this, 0));
            dialog.findViewById(R.id.tv_no).setOnClickListener(new DialogDismissClickListener(dialog, 1));
            dialog.show();
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);
        this.progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Please Wait");
        // Style 0 is the spinner style.
        progressDialog.setProgressStyle(0);
        this.appState = MyApplication.instance;
        this.inflater = LayoutInflater.from(this);
        this.themeItems = new ArrayList();
        ShareUtils.reset();
        com.bumptech.glide.Glide.get(this).clearMemory();
        // Themes 1 to 5 ship as asset zips. Each is unpacked only when its folder is missing, so
        // later launches skip extraction, and a failed unzip is logged while the loop goes on.
        for (int i = 1; i <= 5; i++) {
            if (!new File(AppStorage.getThemeDir(this) + "/theme" + i).exists()) {
                try {
                    AppStorage.unzip(getAssets().open("theme" + i + ".zip"), AppStorage.getThemeDir(this));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        stickerContainer = (FrameLayout) findViewById(R.id.sticker_view_group_container);
        dividerView = findViewById(R.id.dummy);
        textButton = findViewById(R.id.text_tab);
        filterButton = findViewById(R.id.filter_tab);
        backgroundButton = findViewById(R.id.background_tab);
        stickerButton = findViewById(R.id.sticker_tab);
        musicButton = findViewById(R.id.music);
        effectButton = findViewById(R.id.frame_effect_tab);
        bottomPanel = findViewById(R.id.bottomlayout);
        themePanel = findViewById(R.id.themezip);
        thumbnailPanel = findViewById(R.id.frameLayout);
        optionsPanel = findViewById(R.id.options);
        gridRecycler = findViewById(R.id.grid);
        gridRecycler.setLayoutManager(new GridLayoutManager(this, 6));
        themeRecycler = findViewById(R.id.filterRecyclerView);
        // Orientation 0 is horizontal, so the filters scroll sideways.
        themeRecycler.setLayoutManager(new LinearLayoutManager(this, 0, false));
        themeRecycler.setAdapter(new FilterAdapter(this));
        themeRecycler.setItemAnimator(new DefaultItemAnimator());
        selectedImageView = findViewById(R.id.filterImageView);
        effectButton.setOnClickListener(new SinglePhotoClickListener(this, 1));
        textButton.setOnClickListener(new SinglePhotoClickListener(this, 2));
        filterButton.setOnClickListener(new SinglePhotoClickListener(this, 3));
        backgroundButton.setOnClickListener(new SinglePhotoClickListener(this, 4));
        stickerButton.setOnClickListener(new SinglePhotoClickListener(this, 5));
        musicButton.setOnClickListener(new SinglePhotoClickListener(this, 6));
        ((RelativeLayout) findViewById(R.id.btnSaveImage))
                .setOnClickListener(new SinglePhotoClickListener(this, 7));
        // This also assigns previewImage and themeFolderNames; it lists the theme directory, so it
        // runs after the unzip loop.
        loadThemeThumbnails();
        processedImagePath = getIntent().getStringExtra("processedImagePath");
        // The intent must carry "processedImagePath", because new File throws on a null path. A
        // missing file leaves originalBitmap null.
        File originalFile = new File(processedImagePath);
        if (originalFile.exists()) {
            originalBitmap = BitmapFactory.decodeFile(originalFile.getAbsolutePath());
        } else {
            originalBitmap = null;
        }

        new ActivityTask(this,0).execute(new Void[0]);

        // The same image is decoded again as ARGB_8888, four bytes per pixel, for the visible
        // image.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        sourceBitmap = BitmapFactory.decodeFile(processedImagePath, options);
        ((ImageView) findViewById(R.id.citimage)).setImageBitmap(sourceBitmap);

        previewImage = (ImageView) findViewById(R.id.fullscreenImageView);

        // selectTheme indexes themeItems, so loadThemeList must fill it first; with no themes, the
        // get call throws.
        loadThemeList();
        selectTheme(selectedThemeIndex);

        ((ImageView) findViewById(R.id.back))
                .setOnClickListener(new SinglePhotoClickListener(this, 8));
        ((TextView) findViewById(R.id.btnNo))
                .setOnClickListener(new SinglePhotoClickListener(this, 9));

        // fullScreenDialog is a string flag. Only "true", in any case, picks the black fullscreen
        // theme; any other value picks a transparent CustomDialog.
        if (AppConfig.fullScreenDialog.equalsIgnoreCase("true")) {
            this.fullscreenDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            this.fullscreenDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        } else {
            this.fullscreenDialog = new Dialog(this, R.style.CustomDialog);
            this.fullscreenDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        // requestWindowFeature must come before setContentView, or Android throws.
        this.fullscreenDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog is not cancelable, so back cannot close it.
        this.fullscreenDialog.setCancelable(false);
        this.fullscreenDialog.setContentView(R.layout.imageprogress_dimlog);

        this.dialogTitle  = (TextView) this.fullscreenDialog.findViewById(R.id.tv_message_title);
        this.loadingGif = (GifImageView) this.fullscreenDialog.findViewById(R.id.gif);
        this.dialogContent = (LinearLayoutCompat) this.fullscreenDialog.findViewById(R.id.subscription_lyt);
        this.playButton  = (AppCompatTextView) this.fullscreenDialog.findViewById(R.id.subscription_tv);
        this.dialogSubtitle  = (AppCompatTextView) this.fullscreenDialog.findViewById(R.id.tv_save);

        ((LinearLayout) findViewById(R.id.themeLayout)).setOnClickListener(new SinglePhotoClickListener(this, 10));

        // If a track is already chosen, preview playback starts at once; otherwise a
        // MediaTaskThread is started.
        if ( this.appState.musicSelected) {
            this.previewPlayer.play();
        } else {
            new MediaTaskThread(this, 1).start();
        }
        this.toolbarLayout = findViewById(R.id.title_bar);
        bannerContainer = findViewById(R.id.ad_view_container);
        // Posted so it runs after the container is laid out; getAdSize still falls back to the
        // screen width if the container's width is 0.
        bannerContainer.post(new UiActionRunnable(this, 20));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        BaseAdView adView = this.adView;
        if (adView != null) {
            adView.destroy();
        }
        NativeAd nativeAd = this.nativeAd;
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        // The theme animation re-posts itself; it ends with the screen.
        if (frameLoader != null) {
            frameLoader.stop();
        }
        // Released and then nulled, so no later call touches a freed player.
        if (this.musicPlayer != null) {
            this.musicPlayer.release();
            this.musicPlayer = null;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        BaseAdView adView = this.adView;
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        BaseAdView adView = this.adView;
        if (adView != null) {
            adView.resume();
        }
    }
}
