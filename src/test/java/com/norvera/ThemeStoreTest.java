/*
 * Tests the theme store screen, PhotoCropActivity, against the local server. The server's list
 * must show two themes, with theme6 first. Tapping it opens a download dialog that reports
 * progress, then an apply button that saves the theme and returns RESULT_OK to the caller, which
 * selects it. Two more tests cover the server going away before the tap, and cancelling once the
 * file has started to be written.
 */
package com.norvera;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvera.activity.PhotoCropActivity;
import com.norvera.activity.SinglePhotoEffectActivity;
import com.norvera.utils.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.storage.AppPaths;
import model.ThemeItem;
import util.AppStorage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The theme store lists the server's themes, downloads one with progress and applies it to the calling screen. */
@RunWith(RobolectricTestRunner.class)
public class ThemeStoreTest {
    /** Opens the store as the effect screens do and taps the first theme. */
    private static PhotoCropActivity tapFirstTheme(Intent intent) throws Exception {
        // The server has to be running before the store is built, because the store asks for its
        // list while starting up.
        Screens.startServer();
        PhotoCropActivity store = Robolectric.buildActivity(PhotoCropActivity.class, intent).setup().get();
        // The list arrives off the main thread. After it fills, a short idle lets the RecyclerView
        // bind rows, so position 0 has a view holder.
        Screens.await(() -> !store.adapter.items.isEmpty(), 10000);
        Screens.idle(Duration.ofMillis(200));
        RecyclerView list = store.findViewById(R.id.rvThemes);
        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("theme6", ((TextView) row.findViewById(R.id.tvItemName)).getText().toString());
        row.performClick();
        // A showing dialog is how the test knows the tap started the download.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return store;
    }

    @Test
    public void downloadedThemeIsAppliedToTheCallingScreen() throws Exception {
        File photo = new File(MyApplication.instance.getCacheDir(), "cropped.png");
        // A 64x64 red PNG made by ffmpeg serves as the already-cropped photo the effect screen
        // opens with.
        Screens.ffmpeg("-f", "lavfi", "-i", "color=red:s=64x64", "-frames:v", "1", photo.getPath());
        File music = new File(AppPaths.tempDir, "theme_music.mp3");
        // tempDir may not exist yet. Files.copy also throws if the target already exists, so this
        // copy must be the first write of theme_music.mp3 in this run.
        music.getParentFile().mkdirs();
        Files.copy(MyApplication.instance.getResources().openRawResource(MyApplication.instance.selectedTheme.getMusicRes()), music.toPath());
        Screens.tellMedia(music.getPath());
        SinglePhotoEffectActivity effect = Robolectric.buildActivity(SinglePhotoEffectActivity.class,
                new Intent().putExtra("processedImagePath", photo.getPath())).setup().get();
        effect.findViewById(R.id.themeLayout).performClick();
        ShadowActivity.IntentForResult started = shadowOf(effect).getNextStartedActivityForResult();
        // The effect screen opens the store with request code 100. That started intent is also
        // used to build the store, so the store sees the same extras.
        assertEquals(100, started.requestCode);

        PhotoCropActivity store = tapFirstTheme(started.intent);
        List<String> shown = new ArrayList<>();
        // The dialog title passes through several progress texts before the apply button shows.
        // The watcher records each of them so the test can check the 100% text afterwards.
        store.adapter.titleView.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void afterTextChanged(Editable s) {
                shown.add(s.toString());
            }
        });
        Screens.await(() -> store.adapter.applyButton.getVisibility() == View.VISIBLE, 10000);
        assertTrue(shown.contains("Download Effect...(100%)"));
        store.adapter.applyButton.performClick();
        // After apply, the theme's image must sit under theme6 in the theme directory, and the
        // store must end with RESULT_OK and finish.
        assertTrue(new File(AppStorage.getThemeDir(store), "theme6/theme.png").exists());
        assertEquals(Activity.RESULT_OK, shadowOf(store).getResultCode());
        assertTrue(store.isFinishing());

        // The store's own result intent is passed back to the effect screen. The effect screen
        // must select theme6 and point the static theme folder at "/theme6".
        shadowOf(effect).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(store).getResultIntent());
        assertEquals("theme6", ((ThemeItem) effect.themeItems.get(effect.selectedThemeIndex)).name);
        assertEquals("/theme6", MyApplication.themeFolder);
    }

    @Test
    public void downloadThatCannotReachTheServerClosesTheDialogAndSaysSo() throws Exception {
        Screens.startServer();
        PhotoCropActivity store = Robolectric.buildActivity(PhotoCropActivity.class, new Intent()).setup().get();
        Screens.await(() -> !store.adapter.items.isEmpty(), 10000);
        Screens.idle(Duration.ofMillis(200));
        // The server stops only after the list has loaded, so the row exists but its download
        // cannot connect.
        Screens.stopServer();
        try {
            ((RecyclerView) store.findViewById(R.id.rvThemes)).findViewHolderForAdapterPosition(0).itemView.performClick();
            Screens.await(() -> !ShadowDialog.getLatestDialog().isShowing(), 10000);
            assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
            // A failed download must not leave a theme6 entry in the effect folder.
            assertFalse(new File(new File(store.getFilesDir(), store.getString(R.string.effect_folder)), "theme6").exists());
        } finally {
            // The server is restarted in finally, so later tests find it even when an assertion
            // here fails.
            Screens.startServer();
        }
    }

    @Test
    public void cancelledDownloadDeletesItsFile() throws Exception {
        PhotoCropActivity store = tapFirstTheme(new Intent());
        File file = new File(new File(store.getFilesDir(), store.getString(R.string.effect_folder)), "theme6");
        // Polls every 5 ms, for up to 10 seconds, until the download has created its file, so the
        // cancel click happens mid-download.
        long end = System.currentTimeMillis() + 10000;
        while (!file.exists() && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
        assertTrue(file.exists());
        // Clicking downloadButton during the download closes the dialog and deletes the partial
        // file. The adapter's downloading flag is still expected to read true afterwards.
        store.adapter.downloadButton.performClick();
        Screens.await(() -> !ShadowDialog.getLatestDialog().isShowing(), 10000);
        assertFalse(file.exists());
        assertTrue(store.adapter.downloading);
    }
}
