/*
 * Handles clicks for several screens through one listener, where mode decides both the action and
 * the type that target is cast to, and position names the tapped item. Mode 0 turns the elderex
 * pager to a page, mode 1 applies a filter choice and mode 2 opens a project link. Mode 3 switches
 * the video theme and rebuilds the preview, and any other mode plays the chosen audio track in the
 * music screen. A target of the wrong type for its mode throws ClassCastException.
 */
package app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.content.Context;

import app.storage.AppPaths;
import app.media.ui.FilterAdapter;
import app.media.ui.SelectedImageAdapter;
import app.media.ui.VideoListAdapter;
import app.model.TemplateItem;
import presenter.PreviewPlayer;
import theme.ThemeItem;
import app.util.FrameCleanupThread;
import app.wish.MediaLoaderFragment;
import app.wish.MusicSelectListener;
import app.wish.AudioFile;

import com.norvera.activity.MusicSelectActivity;
import com.norvera.activity.StartActivity;
import com.norvera.activity.VideoPhotoActivity;
import com.norvera.service.ImageCreatorService;
import com.norvera.utils.MyApplication;

import java.io.File;
import java.util.ArrayList;

public final class ViewClickListener implements View.OnClickListener {

    public final int mode;
    public final Object target;
    public final int position;

    /**
     * The arguments come in the order position, mode, target; ElderexActivityHolder passes (index,
     * 0, this).
     */
    public ViewClickListener(int position, int mode, Object target) {
        this.mode = mode;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                ((ElderexActivityHolder) target).activity.viewPager.setCurrentItem(position);
                break;
            }
            case 1: {
                FilterAdapter filterAdapter = (FilterAdapter) target;
                // selectedIndex is set before notifyDataSetChanged so that the rebind sees the new
                // choice, and the listener receives the icon id at that index, not the index
                // itself.
                filterAdapter.selectedIndex = position;
                filterAdapter.listener.onSelect(filterAdapter.iconIds[filterAdapter.selectedIndex]);
                filterAdapter.notifyDataSetChanged();
                break;
            }
            case 2: {
                StartAdListener startAdListener = (StartAdListener) ((VideoListAdapter) target).owner;
                int projectIndex = position;
                startAdListener.getClass();
                try {
                    // Any failure here, such as an unparseable url, an index out of range or no
                    // app to handle ACTION_VIEW, is caught and printed, and the tap then does
                    // nothing.
                    Uri projectUri = Uri.parse(((TemplateItem) StartActivity.projectList.get(projectIndex)).url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, projectUri);
                    startAdListener.activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 3: {
                SelectedImageAdapter adapter = (SelectedImageAdapter) target;
                int themeIndex = position;
                // position is stored in the adapter field named screenWidth.
                adapter.screenWidth = themeIndex;
                // This is a reference comparison, so tapping the theme that is already selected
                // changes nothing.
                if (((ArrayList) adapter.data).get(themeIndex) != adapter.app.selectedTheme) {
                    String themeName = adapter.app.selectedTheme.toString();
                    // The previous theme's name is handed to a FrameCleanupThread before the
                    // selection changes.
                    new FrameCleanupThread(themeName, 1).start();
                    MyApplication app = adapter.app;
                    app.frameCache.clear();
                    app.selectedTheme = (ThemeItem) ((ArrayList) adapter.data).get(themeIndex);
                    MyApplication application = adapter.app;
                    String newThemeName = application.selectedTheme.toString();
                    // The new theme name is saved under current_theme in the private theme
                    // preferences, and commit writes it synchronously on the calling thread.
                    SharedPreferences.Editor editor = application.getApplicationContext().getSharedPreferences("theme", Context.MODE_PRIVATE).edit();
                    editor.putString("current_theme", newThemeName);
                    editor.commit();
                    VideoPhotoActivity videoPhotoActivity = (VideoPhotoActivity) adapter.requestManager;
                    videoPhotoActivity.getClass();
                    MyApplication.imagesReady = false;
                    videoPhotoActivity.app.frameCache.clear();
                    PreviewPlayer previewPlayer = videoPhotoActivity.previewPlayer;
                    // Removing the player's pending callbacks before reset stops frames of the old
                    // theme from being posted after the switch.
                    videoPhotoActivity.handler.removeCallbacks(previewPlayer);
                    previewPlayer.reset();
                    com.bumptech.glide.Glide.get(videoPhotoActivity).clearMemory();
                    new MediaPrepareThread(videoPhotoActivity, 0).start();
                    // One MediaTaskThread is started for each file in the temp directory.
                    for (File file : AppPaths.tempDir.listFiles()) {
                        new MediaTaskThread(file).start();
                    }
                    videoPhotoActivity.imageLoader = com.bumptech.glide.Glide.with(videoPhotoActivity);
                    videoPhotoActivity.controlsOverlay.setVisibility(View.VISIBLE);
                    // Music the user picked lets the preview resume at once. Otherwise a
                    // second prepare thread is started.
                    if (videoPhotoActivity.app.musicSelected) {
                        videoPhotoActivity.previewPlayer.play();
                    } else {
                        new MediaPrepareThread(videoPhotoActivity, 1).start();
                    }
                    // ImageCreatorService is started with the newly selected theme passed as the
                    // selected_theme extra.
                    Intent intent = new Intent(adapter.app, ImageCreatorService.class);
                    intent.putExtra("selected_theme", adapter.app.getSelectedTheme());
                    adapter.app.startService(intent);
                    adapter.notifyDataSetChanged();
                    break;
                }
                break;
            }
            default: {
                int audioIndex = position;
                MyApplication.audioPosition = audioIndex;
                VideoListAdapter videoListAdapter = (VideoListAdapter) target;
                videoListAdapter.host = Boolean.TRUE;
                // The fragment's music listener is cast to MusicSelectActivity, so this mode only
                // works for a fragment hosted by that screen.
                MediaLoaderFragment musicFragment = (MediaLoaderFragment) videoListAdapter.owner;
                MusicSelectListener musicListener = musicFragment.musicListener;
                // The tapped item's path is made absolute and stored as selectedPath, and
                // currentPosition is reset to 0 before playAudio is called.
                String absolutePath = new File(((AudioFile) videoListAdapter.items.get(audioIndex)).path).getAbsolutePath();
                MusicSelectActivity musicSelectActivity = (MusicSelectActivity) musicListener;
                musicSelectActivity.selectedPath = absolutePath;
                MyApplication.audioPosition = audioIndex;
                musicSelectActivity.playerLayout.setVisibility(View.VISIBLE);
                musicSelectActivity.doneButton.setVisibility(View.VISIBLE);
                // The seek bar row is shown only when it is GONE; a row that is INVISIBLE keeps
                // that state.
                if (musicSelectActivity.seekBarLayout.getVisibility() == View.GONE) {
                    musicSelectActivity.seekBarLayout.setVisibility(View.VISIBLE);
                }
                musicSelectActivity.currentPosition = 0;
                musicSelectActivity.playAudio(absolutePath);
                videoListAdapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
