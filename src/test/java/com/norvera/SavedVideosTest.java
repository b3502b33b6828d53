/*
 * Covers the saved-videos screen, which lists the MP4 files in the app's output folder with the
 * latest one first. Tapping a row's thumbnail opens that file on the share screen, and each delete
 * first asks for confirmation in a dialog. The empty state shows once the last file is gone or
 * when no files exist. The rounding helper must give the same number in any default locale.
 */
package com.norvera;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.norvera.activity.SavedVideoActivity;
import com.norvera.activity.ShareVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import app.storage.AppPaths;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The saved-videos screen lists the rendered videos, opens one on the share screen and deletes them. */
@RunWith(RobolectricTestRunner.class)
public class SavedVideosTest {
    /**
     * Writes a one-second 96x96 yuv420p MP4 into the saved-videos folder, then sets its
     * modification time so the order of the two files is fixed.
     */
    private File video(String name, long modified) throws Exception {
        File file = new File(AppPaths.outputDir, "Marriage Photo Effect Video/" + name);
        file.getParentFile().mkdirs();
        Screens.ffmpeg("-f", "lavfi", "-i", "testsrc=size=96x96:duration=1", "-pix_fmt", "yuv420p", file.getPath());
        file.setLastModified(modified);
        return file;
    }

    /**
     * Idles 100 ms first so the RecyclerView has bound the row before its holder is looked up; a
     * row that isn't laid out gives a NullPointerException.
     */
    private View row(SavedVideoActivity saved, int position, int id) {
        Screens.idle(Duration.ofMillis(100));
        return saved.videoListView.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void listsOpensAndDeletesVideos() throws Exception {
        File older = video("PhotoVideoEffect2024_Jan_01_10_00_00.mp4", 1_700_000_000_000L);
        // Modified 100 seconds after the older file, and expected at position 0.
        File newer = video("PhotoVideoEffect2024_Jan_02_10_00_00.mp4", 1_700_000_100_000L);
        SavedVideoActivity saved = Robolectric.buildActivity(SavedVideoActivity.class).setup().get();
        // The same adapter object is checked after each delete, so deletes must update this
        // adapter in place rather than replace it.
        RecyclerView.Adapter<?> adapter = saved.videoListView.getAdapter();
        assertEquals(2, adapter.getItemCount());
        assertEquals(newer.getName(), ((android.widget.TextView) row(saved, 0, R.id.tvVideoTitle)).getText().toString());

        row(saved, 0, R.id.ivVideoThumb).performClick();
        Intent open = shadowOf(saved).getNextStartedActivity();
        assertEquals(ShareVideoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(newer.getPath(), open.getStringExtra("filepath"));
        // The share screen is opened with "backpressed" set to true.
        assertTrue(open.getBooleanExtra("backpressed", false));

        row(saved, 0, R.id.ivDeleteVideo).performClick();
        // Cancel leaves the file on disk.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDeleteCancel).performClick();
        assertTrue(newer.exists());
        row(saved, 0, R.id.ivDeleteVideo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDeleteConfirm).performClick();
        assertFalse(newer.exists());
        assertEquals(1, adapter.getItemCount());
        // One video remains, so the empty state stays hidden.
        assertEquals(View.GONE, saved.emptyLayout.getVisibility());

        row(saved, 0, R.id.ivDeleteVideo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDeleteConfirm).performClick();
        assertFalse(older.exists());
        assertEquals(0, adapter.getItemCount());
        // Deleting the last video shows the empty state.
        assertEquals(View.VISIBLE, saved.emptyLayout.getVisibility());
    }

    @Test
    public void sizesRoundTheSameInALocaleWithADecimalComma() {
        java.util.Locale before = java.util.Locale.getDefault();
        // A German default locale formats decimals with a comma; a delta of 0 then requires
        // exactly 1.46 from 1.4567.
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            assertEquals(1.46, SavedVideoActivity.roundTwoDecimals(1.4567), 0);
        } finally {
            // Restores the default locale even if the assertion fails, so later tests in the JVM
            // keep their locale.
            java.util.Locale.setDefault(before);
        }
    }

    @Test
    public void noSavedVideosShowsTheEmptyState() {
        SavedVideoActivity saved = Robolectric.buildActivity(SavedVideoActivity.class).setup().get();
        assertEquals(View.VISIBLE, saved.emptyLayout.getVisibility());
        // With no videos the list gets no adapter at all, rather than an empty one.
        assertNull(saved.videoListView.getAdapter());
    }
}
