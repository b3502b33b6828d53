package app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import app.storage.AppPaths;
import app.media.ui.FilterAdapter;
import app.media.ui.SelectedImageAdapter;
import app.media.ui.VideoListAdapter;
import app.model.TemplateItem;
import presenter.PreviewPlayer;
import theme.ThemeItem;
import app.util.BackgroundThread;
import app.wish.MediaLoaderFragment;
import app.wish.MusicSelectListener;
import app.wish.VideoFile;

import com.norvera.activity.MusicSelectActivity;
import com.norvera.activity.StartActivity;
import com.norvera.activity.VideoPhotoActivity;
import com.norvera.service.ImageCreatorService;
import com.norvera.utils.MyApplication;

import java.io.File;
import java.util.ArrayList;

/**
 * One click handler shared by several lists. The mode picks the action, and target must be the
 * object that mode casts it to, or the click throws ClassCastException.
 */
public final class ViewClickListener implements View.OnClickListener {

    public final int mode;
    public final Object target;
    public final int position;

    /**
     * The arguments come in the order position, mode, target, which differs from the field order.
     */
    public ViewClickListener(int position, int mode, Object target) {
        this.mode = mode;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            // Mode 0 moves the pager to the page at the tapped position.
            case 0: {
                ((ElderexActivityHolder) target).activity.viewPager.setCurrentItem(position);
                break;
            }
            case 1: {
                FilterAdapter filterAdapter = (FilterAdapter) target;
                // The index is stored first because the next line looks up the icon id through
                // selectedIndex.
                filterAdapter.selectedIndex = position;
                filterAdapter.listener.onSelect(filterAdapter.iconIds[filterAdapter.selectedIndex]);
                filterAdapter.refresh();
                break;
            }
            case 2: {
                StartAdListener startAdListener = (StartAdListener) ((VideoListAdapter) target).owner;
                int i2 = position;
                // getClass() throws NullPointerException here when owner is null, before any
                // intent is built.
                startAdListener.getClass();
                // A bad index, an unparsable url or no app able to handle the view intent is only
                // printed, and the click does nothing.
                try {
                    Uri parse = Uri.parse(((TemplateItem) StartActivity.projectList.get(i2)).url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, parse);
                    startAdListener.activity.startActivity(intent);
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
                break;
            }
            case 3: {
                SelectedImageAdapter adapter = (SelectedImageAdapter) target;
                int i3 = position;
                adapter.screenWidth = i3;
                // This is a reference comparison. Tapping the theme that is already selected skips
                // all the work below.
                if (((ArrayList) adapter.data).get(i3) != adapter.app.selectedTheme) {
                    String themeName = adapter.app.selectedTheme.toString();
                    new BackgroundThread(themeName, 1).start();
                    MyApplication app = adapter.app;
                    // Cached frames belong to the old theme, so they are cleared before the
                    // switch.
                    app.frameCache.clear();
                    app.selectedTheme = (ThemeItem) ((ArrayList) adapter.data).get(i3);
                    MyApplication app1 = adapter.app;
                    String themeName2 = app1.selectedTheme.toString();
                    // commit() writes synchronously on the calling thread, so the new theme is
                    // saved before rendering restarts.
                    SharedPreferences.Editor edit = app1.getApplicationContext().getSharedPreferences("theme", 0).edit();
                    edit.putString("current_theme", themeName2);
                    edit.commit();
                    VideoPhotoActivity videoPhotoActivity = (VideoPhotoActivity) adapter.requestManager;
                    videoPhotoActivity.getClass();
                    // Marks images not ready and removes the queued slideshow runnable before
                    // reset, so no frame of the old theme is shown again.
                    MyApplication.imagesReady = false;
                    videoPhotoActivity.app.frameCache.clear();
                    PreviewPlayer previewPlayer = videoPhotoActivity.previewPlayer;
                    videoPhotoActivity.handler.removeCallbacks(previewPlayer);
                    previewPlayer.reset();
                    com.bumptech.glide.Glide.get(videoPhotoActivity).clearMemory();
                    new MediaPrepareThread(videoPhotoActivity, 0).start();
                    // Requires tempDir to exist as a directory. listFiles() returns null
                    // otherwise, and the loop throws.
                    for (File file : AppPaths.tempDir.listFiles()) {
                        new MediaTaskThread(file).start();
                    }
                    videoPhotoActivity.imageLoader = com.bumptech.glide.Glide.with(videoPhotoActivity);
                    videoPhotoActivity.controlsOverlay.setVisibility(View.VISIBLE);
                    // Music the user picked lets the preview resume at once. Otherwise a
                    // second prepare thread is started.
                    if (videoPhotoActivity.app.musicSelected) {
                        videoPhotoActivity.previewPlayer.resume();
                    } else {
                        new MediaPrepareThread(videoPhotoActivity, 1).start();
                    }
                    // The service is given the name of the newly selected theme.
                    Intent intent = new Intent(adapter.app, ImageCreatorService.class);
                    intent.putExtra("selected_theme", adapter.app.getSelectedThemeName());
                    adapter.app.startService(intent);
                    adapter.refresh();
                    break;
                }
                break;
            }
            default: {
                int i = position;
                // Default mode is a tap on a music row. The index is stored globally before
                // playback.
                MyApplication.audioPosition = i;
                VideoListAdapter videoListAdapter = (VideoListAdapter) target;
                videoListAdapter.host = Boolean.TRUE;
                MediaLoaderFragment videoFragment = (MediaLoaderFragment) videoListAdapter.owner;
                MusicSelectListener videoAdapter = videoFragment.cursorAdapter;
                String absolutePath = new File(((VideoFile) videoListAdapter.items.get(i)).path).getAbsolutePath();
                MusicSelectActivity musicSelectActivity = (MusicSelectActivity) videoAdapter;
                musicSelectActivity.selectedPath = absolutePath;
                MyApplication.audioPosition = i;
                musicSelectActivity.playerLayout.setVisibility(View.VISIBLE);
                musicSelectActivity.doneButton.setVisibility(View.VISIBLE);
                if (musicSelectActivity.seekBarLayout.getVisibility() == View.GONE) {
                    musicSelectActivity.seekBarLayout.setVisibility(View.VISIBLE);
                }
                // A newly picked track always starts from position 0.
                musicSelectActivity.currentPosition = 0;
                musicSelectActivity.playMusic(absolutePath);
                videoListAdapter.refresh();
                break;
            }
        }
    }
}
