/*
 * Shows a slideshow preview built from the photos held in the shared MyApplication instance, and
 * lets the user change its music, photos, speed and overlay frame. onCreate starts
 * ImageCreatorService, whose rendered frame paths collect in app.videoImages. Each advancePreview
 * call loads the next rendered frame into an ImageView and moves the seek bar, whose scale is 30
 * steps per photo; secondary progress marks how many frames exist yet. Edits go through other
 * activities, and onActivityResult decides by request code whether to rewind or start rendering
 * again. The static flags MyApplication.stopImageCreation and ImageCreatorService.isImageCompleted
 * are shared with the service.
 */
package com.norvera.activity;

import presenter.PreviewPlayer;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.ui.MediaPrepareThread;
import app.ui.SpeedOptionAdapter;
import app.ui.DialogDismissClickListener;
import app.ui.MultiHandler;
import app.ui.PhotoGridListener;
import app.ui.VideoSheetCallback;
import app.ui.BitmapTarget;
import app.ui.VideoPhotoTask;
import app.ui.VideoPhotoClickListener;

import app.media.ui.SelectedImageAdapter;
import app.media.ui.SelectionListener;
import app.media.ui.FilterAdapter;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.SeekBar;
import android.widget.TextView;
import android.view.Window;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.norvera.R;
import com.norvera.service.ImageCreatorService;
import com.norvera.utils.MyApplication;

import base.BaseActivity;

import app.model.PhotoItem;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import com.bumptech.glide.signature.ObjectKey;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;

import theme.ThemeItem;

import app.storage.AppPaths;
import util.AppStorage;

/**
 * Receives clicks and seek bar events, and gets overlay frame choices through onSelect from
 * SelectionListener.
 */
public class VideoPhotoActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, SelectionListener {
    public static final int START_POSITION = 0;

    public final Handler handler = new Handler();
    /**
     * play, pause and restart are called on it from clicks, lifecycle callbacks and the
     * wrap-around in advancePreview.
     */
    public final PreviewPlayer previewPlayer = new PreviewPlayer(this, 3);
    public FrameLayout adContainer;

    public View controlsOverlay;
    public TextView currentTimeText;
    public ImageView firstPhotoView;
    public ImageView frameImage;
    public RecyclerView frameList;
    public FilterAdapter frameAdapter;

    public RequestManager imageLoader;
    /**
     * Holds both the seek bar position and the frame cursor: onProgressChanged copies progress
     * into it, and advancePreview reduces it modulo the rendered frame count before use and then
     * steps it by one.
     */
    public int currentIndex = 0;
    public MyApplication app;
    /**
     * Holds the same list object as app.selectedImages, since it is assigned by reference; its
     * elements are read as PhotoItem.
     */
    public ArrayList selectedPhotos;
    /**
     * Replaced by app.secondsPerImage in onCreate before any time text is computed.
     */
    public float secondsPerImage = 2.0f;
    public BottomSheetBehavior bottomSheet;
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch. While it is true,
     * onProgressChanged seeks the preview and music, and advancePreview leaves the bar to the
     * user.
     */
    public boolean seeking = false;

    public FrameLayout bannerContainer;
    public SeekBar progressBar;
    public LayoutInflater inflater;
    public MediaPlayer musicPlayer;
    public TextView totalTimeText;
    public RecyclerView photoList;
    public LinearLayout bottomPanel;
    public SelectedImageAdapter photoAdapter;
    /**
     * Attached to photoList through an ItemTouchHelper in onCreate.
     */
    public final PhotoGridListener dragCallback = new PhotoGridListener(this, 1);

    public RecyclerView themeList;
    public final Float[] playbackSpeeds = {Float.valueOf(1.0f), Float.valueOf(1.5f), Float.valueOf(2.0f), Float.valueOf(2.5f), Float.valueOf(3.0f), Float.valueOf(3.5f), Float.valueOf(4.0f)};
    public SelectedImageAdapter effectAdapter;

    public View emptyView;
    public ImageView thumbnailView;
    public LinearLayout editButtonLayout;
    public RecyclerView effectList;
    public RelativeLayout playButtonLayout;
    /**
     * Copy of the selection taken just before the photo picker opens with request 102, compared
     * with the new selection when it returns.
     */
    public final ArrayList<PhotoItem> pendingPhotos = new ArrayList<>();
    public AdView adView;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Edit mode ends on every return, including a cancelled one.
        app.isEditMode = false;
        // -1 is Activity.RESULT_OK; any other result only clears edit mode.
        if (resultCode == -1) {
            switch (requestCode) {
                // New music: the player is rebuilt and the preview position resets to the start.
                case 101 /*101*/:
                    this.app.musicSelected = true;
                    this.currentIndex = 0;
                    prepareMusic();
                    return;
                case 102 /*102*/:
                    int index = 0;
                    boolean changed = false;
                    // The old list counts as changed only if it is longer than the new one or
                    // differs at some index in the old list's range. Example: old [a,b] and new
                    // [a,b,c] match at both indexes, so changed stays false and the else branch
                    // clears the frames and starts a new render. The loop stays in range because
                    // the old size is at most the new one here.
                    if (this.pendingPhotos.size() <= this.app.selectedImages.size()) {
                        while (true) {
                            if (index >= this.pendingPhotos.size()) {
                                break;
                            } else if (!this.pendingPhotos.get(index).path.equals(((PhotoItem) this.app.selectedImages.get(index)).path)) {
                                changed = true;
                                break;
                            } else {
                                index++;
                            }
                        }
                    } else {
                        changed = true;
                    }
                    // Stops rendering through the flag and the service, restarts the preview, and
                    // posts a task to the seek bar after 1000 ms.
                    if (changed) {
                        MyApplication.stopImageCreation = true;
                        stopService(new Intent(getApplicationContext(), ImageCreatorService.class));
                        previewPlayer.restart();
                        progressBar.postDelayed(new VideoPhotoTask(this, 0), 1000);
                    } else {
                        // Clears the rendered frames and starts the service again with the current
                        // theme, rewinding the bar to 0.
                        MyApplication.stopImageCreation = false;
                        this.app.videoImages.clear();
                        this.app.changedIndex = Integer.MAX_VALUE;
                        Intent intent = new Intent(getApplicationContext(), ImageCreatorService.class);
                        intent.putExtra("selected_theme", this.app.getSelectedTheme());
                        startService(intent);
                        this.currentIndex = 0;
                        this.progressBar.setProgress(0);
                    }
                    this.selectedPhotos = this.app.selectedImages;
                    // Length is (photos − 1) × seconds per photo, truncated. Example: 6 photos at
                    // 2.0 s give 10 s, shown "00:10", and a bar maximum of 5 × 30 = 150.
                    int total = (int) (((float) (this.selectedPhotos.size() - 1)) * this.secondsPerImage);
                    this.progressBar.setMax((this.app.selectedImages.size() - 1) * 30);
                    this.totalTimeText.setText(String.format("%02d:%02d", new Object[]{Integer.valueOf(total / 60), Integer.valueOf(total % 60)}));
                    return;
                // Return from SwapPhotoActivity. If the service is still running and has not
                // finished, only the position rewinds; otherwise rendering starts over as in the
                // unchanged case above.
                case 103:
                    previewPlayer.restart();
                    if (!ImageCreatorService.isImageCompleted && MyApplication.isServiceRunning(this.app, ImageCreatorService.class)) {
                        this.currentIndex = 0;
                        this.progressBar.setProgress(0);
                    } else {
                        MyApplication.stopImageCreation = false;
                        this.app.videoImages.clear();
                        this.app.changedIndex = Integer.MAX_VALUE;
                        Intent serviceIntent = new Intent(getApplicationContext(), ImageCreatorService.class);
                        serviceIntent.putExtra("selected_theme", this.app.getSelectedTheme());
                        startService(serviceIntent);
                        this.currentIndex = 0;
                        this.progressBar.setProgress(0);
                    }
                    this.selectedPhotos = this.app.selectedImages;
                    int totalSeconds = (int) (((float) (this.selectedPhotos.size() - 1)) * this.secondsPerImage);
                    this.progressBar.setMax((this.app.selectedImages.size() - 1) * 30);
                    this.totalTimeText.setText(String.format("%02d:%02d", new Object[]{Integer.valueOf(totalSeconds / 60), Integer.valueOf(totalSeconds % 60)}));
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Does nothing when no track is selected. Otherwise it builds a looping player from the
     * track's path without starting it; advancePreview starts it once playback moves past step 0.
     * An exception from prepare is printed and then ignored.
     */
    public final void prepareMusic() {
        if (this.app.selectedMusic != null) {
            // A track chosen again replaces the player, so the one before is released.
            if (this.musicPlayer != null) {
                this.musicPlayer.release();
            }
            this.musicPlayer = MediaPlayer.create(this, Uri.parse(this.app.selectedMusic.path));
            this.musicPlayer.setLooping(true);
            try {
                this.musicPlayer.prepare();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Width in dp is the container width in pixels divided by screen density. Example: 1080 px at
     * density 2.75 gives 392 dp. If the container has not been laid out yet (width 0), the full
     * screen width is used instead.
     */
    public final AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        float density = metrics.density;
        float adWidthPixels = (float) this.bannerContainer.getWidth();
        if (adWidthPixels == 0.0f) {
            adWidthPixels = (float) metrics.widthPixels;
        }
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (adWidthPixels / density));
    }

    @Override
    public final void onBackPressed() {
        this.effectList.setVisibility(View.GONE);
        this.frameList.setVisibility(View.GONE);
        if (this.bottomSheet.getState() == 3) {
            this.bottomSheet.setState(5);
        } else if (this.bottomPanel.getVisibility() != 0) {
            this.bottomPanel.setVisibility(View.VISIBLE);
            this.app.isEditMode = false;
        } else {
            Dialog dialog = new Dialog(this, R.style.DialogTheme);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.theme_dialog_delete);
            // Color 0 is fully transparent, so only the dialog layout's own background shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.findViewById(R.id.btnDelete).setOnClickListener(new VideoPhotoClickListener(this, 0));
            dialog.findViewById(R.id.btnCancel).setOnClickListener(new DialogDismissClickListener(dialog, 2));
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Raises the stop flag and enters edit mode, then saves the current selection into
            // pendingPhotos so the 102 result can tell whether it changed.
            case R.id.btnAddImages /*R.id.btnAddImages*/:
                this.controlsOverlay.setVisibility(View.GONE);
                this.effectList.setVisibility(View.GONE);
                this.frameList.setVisibility(View.GONE);
                MyApplication.stopImageCreation = true;
                this.app.isEditMode = true;
                this.pendingPhotos.clear();
                this.pendingPhotos.addAll(this.selectedPhotos);
                Intent intent = new Intent(this, PhotoSelectActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                intent.putExtra("extra_from_preview", true);
                startActivityForResult(intent, 102);
                return;
            case R.id.btnChangeMusic /*R.id.btnChangeMusic*/:
                this.effectList.setVisibility(View.GONE);
                this.frameList.setVisibility(View.GONE);
                this.controlsOverlay.setVisibility(View.GONE);
                // An expanded speed sheet is hidden before leaving for the music picker.
                if (this.bottomSheet.getState() == 3) {
                    this.bottomSheet.setState(5);
                }
                startActivityForResult(new Intent(this, MusicSelectActivity.class), 101);
                return;
            case R.id.btnChangeSpeed /*R.id.btnChangeSpeed*/:
                this.effectList.setVisibility(View.GONE);
                this.frameList.setVisibility(View.GONE);
                // 3 is BottomSheetBehavior.STATE_EXPANDED.
                this.bottomSheet.setState(3);
                return;
            case R.id.btnSelectColor /*R.id.btnSelectColor*/:
                this.effectList.setVisibility(View.GONE);
                this.frameList.setVisibility(View.GONE);
                this.controlsOverlay.setVisibility(View.GONE);
                this.app.isEditMode = true;
                // The preview is paused here; the 103 result restarts it.
                this.previewPlayer.pause();
                startActivityForResult(new Intent(this, SwapPhotoActivity.class).putExtra("extra_from_preview", true), 103);
                return;
            case R.id.btnShare /*R.id.btnShare*/:
                onBackPressed();
                return;
            case R.id.ivPlayPause /*R.id.ivPlayPause*/:
                // Toggles between play and pause by the player's paused field.
                if (this.previewPlayer.paused) {
                    this.previewPlayer.play();
                    return;
                } else {
                    this.previewPlayer.pause();
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        this.app = MyApplication.instance;
        final PreviewPlayer presenter = this.previewPlayer;
        this.app.videoImages.clear();
        MyApplication.stopImageCreation = false;
        Intent intent = new Intent(getApplicationContext(), ImageCreatorService.class);
        intent.putExtra("selected_theme", this.app.getSelectedTheme());
        startService(intent);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_images);
        this.controlsOverlay = findViewById(R.id.layoutOverlay);
        this.firstPhotoView = (ImageView) findViewById(R.id.imageView1);
        this.progressBar = (SeekBar) findViewById(R.id.seekbar);
        this.totalTimeText = (TextView) findViewById(R.id.textView1);
        this.currentTimeText = (TextView) findViewById(R.id.textView2);
        this.bottomPanel = (LinearLayout) findViewById(R.id.bottomPanel);
        this.emptyView = findViewById(R.id.effectX);
        this.frameImage = (ImageView) findViewById(R.id.frameImage);
        // Field names and layout ids are crossed here: photoList uses R.id.effectList, effectList
        // uses R.id.frameList, frameList uses R.id.photoList, and themeList uses R.id.photoGrid.
        this.photoList = (RecyclerView) findViewById(R.id.effectList);
        this.effectList = (RecyclerView) findViewById(R.id.frameList);
        this.frameList = (RecyclerView) findViewById(R.id.photoList);
        this.themeList = (RecyclerView) findViewById(R.id.photoGrid);
        this.thumbnailView = (ImageView) findViewById(R.id.ivThumbnail);
        this.playButtonLayout = (RelativeLayout) findViewById(R.id.buttonLayout);
        this.editButtonLayout = (LinearLayout) findViewById(R.id.editImageButton);
        LinearLayout btnSpeed = (LinearLayout) findViewById(R.id.btnSpeed);
        btnSpeed.setOnClickListener(new VideoPhotoClickListener(this, 2));
        this.editButtonLayout.setOnClickListener(new VideoPhotoClickListener(this, 3));
        this.thumbnailView.setOnClickListener(new VideoPhotoClickListener(this, 4));
        this.playButtonLayout.setOnClickListener(new VideoPhotoClickListener(this, 5));
        // Must come before the total time below, which uses it.
        this.secondsPerImage = this.app.secondsPerImage;
        this.inflater = LayoutInflater.from(this);
        this.imageLoader = Glide.with(this);
        this.app = MyApplication.instance;
        this.selectedPhotos = this.app.selectedImages;
        // 30 progress steps per image
        this.progressBar.setMax((this.selectedPhotos.size() - 1) * 30);
        int total = (int) (((float) (this.selectedPhotos.size() - 1)) * this.secondsPerImage);
        this.totalTimeText.setText(String.format("%02d:%02d", new Object[]{Integer.valueOf(total / 60), Integer.valueOf(total % 60)}));
        // The adapter's fields are set directly: its items are every ThemeItem value, and this
        // activity is its request manager.
        this.effectAdapter = new SelectedImageAdapter();
        SelectedImageAdapter selectedImageAdapter = this.effectAdapter;
        selectedImageAdapter.app = MyApplication.instance;
        selectedImageAdapter.requestManager = this;
        selectedImageAdapter.data = new ArrayList<>(Arrays.asList(ThemeItem.values()));
        selectedImageAdapter.inflater = LayoutInflater.from(this);
        // Orientation 0 is horizontal; the GridLayoutManager calls below with span 1 and
        // orientation 0 also form a single horizontal row.
        LinearLayoutManager horizontalLayout = new LinearLayoutManager(this, 0, false);
        this.effectList.setLayoutManager(new GridLayoutManager(this, 1, 0, false));
        this.effectList.setItemAnimator(new DefaultItemAnimator());
        this.effectList.setAdapter(this.effectAdapter);
        this.photoAdapter = new SelectedImageAdapter(this);
        this.photoList.setLayoutManager(horizontalLayout);
        this.photoList.setItemAnimator(new DefaultItemAnimator());
        this.photoList.setAdapter(this.photoAdapter);
        new ItemTouchHelper(this.dragCallback).attachToRecyclerView(this.photoList);
        this.themeList.setHasFixedSize(true);
        // Orientation 1 is vertical, for the speed options list.
        this.themeList.setLayoutManager(new LinearLayoutManager(this, 1, false));
        this.themeList.setAdapter(new SpeedOptionAdapter(this));
        this.frameAdapter = new FilterAdapter(this);
        this.frameList.setLayoutManager(new GridLayoutManager(this, 1, 0, false));
        this.frameList.setItemAnimator(new DefaultItemAnimator());
        this.frameList.setAdapter(this.frameAdapter);
        // Shows the first photo right away, while frames are still being rendered.
        this.imageLoader.load(((PhotoItem) this.app.selectedImages.get(0)).path).into(this.firstPhotoView);
        this.bottomSheet = BottomSheetBehavior.from(findViewById(R.id.bottomSheetLayout));
        BottomSheetBehavior bottomSheetBehavior = this.bottomSheet;
        final VideoSheetCallback sheetCallback = new VideoSheetCallback(this, 0);
        bottomSheetBehavior.setBottomSheetCallback(sheetCallback);
        // A track chosen earlier is prepared now; otherwise a MediaPrepareThread is started.
        if (this.app.musicSelected) {
            prepareMusic();
        } else {
            new MediaPrepareThread(this, 1).start();
        }
        presenter.play();
        findViewById(R.id.btnAddImages).setOnClickListener(this);
        findViewById(R.id.ivPlayPause).setOnClickListener(this);
        this.progressBar.setOnSeekBarChangeListener(this);
        findViewById(R.id.btnChangeMusic).setOnClickListener(this);
        findViewById(R.id.btnChangeSpeed).setOnClickListener(this);
        findViewById(R.id.btnShare).setOnClickListener(this);
        findViewById(R.id.btnSelectColor).setOnClickListener(this);
        this.photoAdapter.data = new MultiHandler((Object) this, 2);
        this.bannerContainer = (FrameLayout) findViewById(R.id.adViewContainer);
        // A posted task runs on the main thread after onCreate returns, once the container has had
        // a chance to be laid out.
        this.bannerContainer.post(new VideoPhotoTask(this, 1));
        try {
            if (this.bottomSheet != null) {
                // The sheet starts hidden (5); any failure is printed and ignored.
                this.bottomSheet.setState(5);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.adContainer = (FrameLayout) findViewById(R.id.ad_viewContainer_left);
        this.adContainer.setOnClickListener(new VideoPhotoClickListener(this, 1));
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.currentIndex = progress;
        if (this.seeking) {
            seekBar.setProgress(Math.min(progress, seekBar.getSecondaryProgress()));
            advancePreview();
            MediaPlayer player = this.musicPlayer;
            if (player != null) {
                try {
                    player.seekTo(((int) ((((float) this.currentIndex) / 30.0f) * this.secondsPerImage * 1000.0f)) % player.getDuration());
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        this.seeking = true;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        this.seeking = false;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        BaseAdView adView = this.adView;
        if (adView != null) {
            adView.destroy();
        }
        if (this.musicPlayer != null) {
            this.musicPlayer.release();
            this.musicPlayer = null;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.previewPlayer.pause();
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

    /**
     * Synchronized because both seek callbacks and regular playback call it. Example: with 6
     * photos (maximum 150) and 40 rendered frames, progress 10 loads frame 10, sets progress to 11
     * and shows elapsed 11 / 30 × 2 = 0.73 s, displayed as "00:00". At step 150 or beyond it wraps
     * to 0 and restarts the player.
     */
    public final synchronized void advancePreview() {
        try {
            if (this.currentIndex >= this.progressBar.getMax()) {
                this.currentIndex = 0;
                this.previewPlayer.restart();
            } else {
                // The first step past 0 hides the start overlay and starts the music if it is not
                // already playing.
                if (this.currentIndex > 0 && this.controlsOverlay.getVisibility() == 0) {
                    this.controlsOverlay.setVisibility(View.GONE);
                    MediaPlayer player = this.musicPlayer;
                    if (player != null && !player.isPlaying()) {
                        this.musicPlayer.start();
                    }
                }
                this.progressBar.setSecondaryProgress(this.app.videoImages.size());
                // When progress has caught up with the rendered frames, the call does nothing and
                // waits for more. With no frames, the secondary progress is 0 and this test fails,
                // so the modulo below never divides by zero.
                if (this.progressBar.getProgress() < this.progressBar.getSecondaryProgress()) {
                    this.currentIndex %= this.app.videoImages.size();
                    RequestManager manager = this.imageLoader;
                    // A new time-based signature and no disk cache make Glide read the file again
                    // on each call, even if the same path has been written over.
                    RequestBuilder<Bitmap> builder = manager.asBitmap()
                            .load((String) this.app.videoImages.get(this.currentIndex))
                            .signature(new ObjectKey(System.currentTimeMillis()))
                            .diskCacheStrategy(DiskCacheStrategy.NONE);
                    builder.into(new BitmapTarget(this));
                    int next = ++this.currentIndex;
                    // While the user drags, the bar is left alone so it does not fight the touch.
                    if (!this.seeking) {
                        this.progressBar.setProgress(next);
                    }
                    // 30 progress steps per image
                    int elapsed = (int) (this.currentIndex / 30.0f * this.secondsPerImage);
                    this.currentTimeText.setText(String.format("%02d:%02d", new Object[]{Integer.valueOf(elapsed / 60), Integer.valueOf(elapsed % 60)}));
                    int total = (int) ((this.selectedPhotos.size() - 1) * this.secondsPerImage);
                    this.totalTimeText.setText(String.format("%02d:%02d", new Object[]{Integer.valueOf(total / 60), Integer.valueOf(total % 60)}));
                }
            }
        } catch (Exception e) {
            // Any failure skips this step and replaces the Glide manager with a new one for the
            // next call.
            this.imageLoader = Glide.with(this);
        }
    }

    @Override
    public final void onSelect(int themeResId) {
        if (themeResId != this.app.selectedFrame) {
            ImageView imageView = this.frameImage;
            if (themeResId == -1) {
                imageView.setImageDrawable(null);
            } else {
                imageView.setImageResource(themeResId);
            }
            this.app.selectedFrame = themeResId;
            if (themeResId != -1) {
                this.frameAdapter.frameState.set(themeResId, 1);
                this.frameAdapter.frameState.set(themeResId, 1);
                File overlayFile = AppPaths.overlayFile;
                AppPaths.prepare(overlayFile);
                try {
                    // The resource is scaled to MyApplication.videoWidth by videoHeight. PNG is
                    // lossless, so the quality value 100 does not change the output. Errors are
                    // printed and then ignored.
                    Bitmap bitmap = AppStorage.scaleBitmap(BitmapFactory.decodeResource(getResources(), themeResId), MyApplication.videoWidth, MyApplication.videoHeight);
                    FileOutputStream fos = new FileOutputStream(overlayFile);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    fos.close();
                    bitmap.recycle();
                    System.gc();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
