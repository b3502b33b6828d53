/*
 * Robolectric tests for choosing and trimming music. The tests create real tones with ffmpeg and
 * serve them through a MediaStore provider of their own. MusicSelectActivity lists them, plays
 * them, steps through them with next and previous, and opens MusicTrimActivity for the chosen
 * track. The trim screen's markers are moved by key and touch events, and its cut is fed back to
 * the select screen. The select screen then stores the cut as the selected music. The static list
 * of paths, the position held by MyApplication and the shared AudioController are reset before
 * each test, because they outlive a single test.
 */
package com.norvera;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvera.activity.MusicSelectActivity;
import com.norvera.activity.MusicTrimActivity;
import com.norvera.musicdata.MarkerViewCutter;
import com.norvera.utils.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.audio.AudioController;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Device audio listed through MediaStore, played, picked, trimmed between two markers and returned. */
@RunWith(RobolectricTestRunner.class)
public class MusicTest {
    /** MediaStore as a device has it: the audio files the test made, in title order. */
    public static final class MediaProvider extends ContentProvider {
        /**
         * Static so that setup can fill it before the app queries the provider. Each test clears
         * it.
         */
        static final List<String> audio = new ArrayList<>();

        public boolean onCreate() { return true; }
        /**
         * The URI, selection and sort order are ignored. Rows come back in list order with only
         * the DATA column filled, and any other requested column is null.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String path : audio) {
                cursor.newRow().add(MediaStore.Audio.Media.DATA, path);
            }
            return cursor;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private File dir;

    @Before
    public void makeTones() throws Exception {
        dir = new File(MyApplication.instance.getCacheDir(), "Music");
        dir.mkdirs();
        MediaProvider.audio.clear();
        // Each tone is given as name, frequency in Hz and duration in seconds: 3 s, 4 s and 30 s.
        // The names start a, b, c, so the list order and the alphabetical order agree.
        String[][] tones = {{"a_low", "440", "3"}, {"b_mid", "660", "4"}, {"c_high", "880", "30"}};
        for (String[] tone : tones) {
            String path = new File(dir, tone[0] + ".mp3").getPath();
            Screens.ffmpeg("-f", "lavfi", "-i", "sine=frequency=" + tone[1] + ":duration=" + tone[2], path);
            Screens.tellMedia(path);
            MediaProvider.audio.add(path);
        }
        // Registering under MediaStore.AUTHORITY sends the app's MediaStore audio queries to
        // MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        // Resets the static position and stops the shared player, so a track from an earlier test
        // is not still selected or playing.
        MyApplication.audioPosition = 0;
        AudioController.getInstance().stop();
    }

    private MusicTrimActivity trim(Intent intent) {
        MusicTrimActivity trim = Robolectric.buildActivity(MusicTrimActivity.class, intent).setup().get();
        // Returns once the waveform has a length, or once a toast shows that loading failed. It
        // waits at most 10 s.
        Screens.await(() -> trim.maxPos > 0 || ShadowToast.getLatestToast() != null, 10000);
        return trim;
    }

    private static void key(MarkerViewCutter marker, int code) {
        marker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        marker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    private static void drag(MarkerViewCutter marker, float dx) {
        long t = SystemClock.uptimeMillis();
        // A press at x = 200 moved horizontally by dx, with events 50 ms apart. Only the
        // horizontal distance matters to the markers.
        marker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 10, 0));
        marker.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200 + dx, 10, 0));
        marker.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 200 + dx, 10, 0));
    }

    @Test
    public void pickPlayTrimAndReturnTheCut() throws Exception {
        MusicSelectActivity select = Robolectric.buildActivity(MusicSelectActivity.class, new Intent()).setup().get();
        Screens.await(() -> select.mediaFragment.recyclerView.getChildCount() == 3, 10000);
        RecyclerView list = select.mediaFragment.recyclerView;
        // Row 1 is the 4-second b_mid tone.
        assertEquals("00:04", ((TextView) list.getChildAt(1).findViewById(R.id.tvMusicDuration)).getText().toString());
        list.getChildAt(0).findViewById(R.id.rlMusicItem).performClick();
        assertTrue(AudioController.getInstance().player.isPlaying());
        // The first row's 3-second tone sets the seek bar's maximum to about 3000 ms.
        assertEquals(3000, select.seekBar.getMax(), 100);
        select.findViewById(R.id.btnNext).performClick();
        // Two steps forward from row 0 reach row 2, c_high. One step back then gives b_mid.
        select.findViewById(R.id.btnNext).performClick();
        assertEquals(MediaProvider.audio.get(2), select.selectedPath);
        select.findViewById(R.id.btnPrevious).performClick();
        assertEquals("b_mid.mp3", select.songName.getText().toString());
        select.playPauseButton.performClick();
        assertFalse(AudioController.getInstance().player.isPlaying());
        select.doneButton.performClick();
        Intent opened = shadowOf(select).getNextStartedActivity();
        // The trim screen receives the track's path under "pos".
        assertEquals(MediaProvider.audio.get(1), opened.getStringExtra("pos"));
        assertEquals("b_mid.mp3", opened.getStringExtra("name"));

        MusicTrimActivity trim = trim(opened);
        assertEquals(4000, trim.durationMillis, 100);
        // One DPAD_RIGHT press moves the start marker by one position unit, from 0 to 1.
        key(trim.startMarker, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(1, trim.startPos);
        drag(trim.startMarker, trim.maxPos / 4f);
        drag(trim.endMarker, -trim.maxPos / 2f);
        // For the 4000 ms track, the asserted values put the cut at about 1000 to 2000 ms.
        int from = trim.toMillis(trim.startPos);
        int length = trim.toMillis(trim.endPos) - from;
        assertEquals(1000, from, 50);
        assertEquals(1000, length, 50);
        trim.findViewById(R.id.doneButton).performClick();
        Intent cut = shadowOf(trim).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(trim).getResultCode());
        // The file returned under "path" really has the cut's length, within 100 ms.
        assertEquals(length, Screens.durationMs(cut.getStringExtra("path")), 100);

        // Delivering the cut to the select screen stores it as the selected music and finishes
        // that screen with "result" set to true.
        shadowOf(select).receiveResult(opened, Activity.RESULT_OK, cut);
        assertEquals(cut.getStringExtra("path"), MyApplication.instance.selectedMusic.path);
        assertEquals(length, MyApplication.instance.selectedMusic.duration);
        assertTrue(shadowOf(select).getResultIntent().getBooleanExtra("result", false));
        assertTrue(select.isFinishing());
    }

    @Test
    public void aTrackThatCannotBeReadShowsNoLengthAndTheError() throws Exception {
        File broken = new File(dir, "broken.mp3");
        // Text bytes with an .mp3 name, so decoding the file fails.
        Files.writeString(broken.toPath(), "not audio");
        Screens.tellMedia(broken.getPath());
        MediaProvider.audio.add(broken.getPath());
        MusicSelectActivity select = Robolectric.buildActivity(MusicSelectActivity.class, new Intent()).setup().get();
        Screens.await(() -> select.mediaFragment.recyclerView.getChildCount() == 4, 10000);
        select.mediaFragment.recyclerView.getChildAt(0).findViewById(R.id.rlMusicItem).performClick();
        // Selecting the broken track after a 3-second one shows 00:00, not the earlier length.
        assertEquals("00:03", select.totalTimeText.getText().toString());
        select.mediaFragment.recyclerView.getChildAt(3).findViewById(R.id.rlMusicItem).performClick();
        assertEquals("broken.mp3", select.songName.getText().toString());
        assertEquals("00:00", select.totalTimeText.getText().toString());

        MusicTrimActivity trim = trim(new Intent().putExtra("pos", broken.getPath()).putExtra("name", "broken.mp3"));
        assertEquals(trim.getString(R.string.str_104), ShadowToast.getTextOfLatestToast());
        trim.findViewById(R.id.doneButton).performClick();
        // After a failed load, Done leaves the trim screen open.
        assertFalse(trim.isFinishing());
    }

    @Test
    public void nextAndPreviousSkipEmptyEntriesAndLongTracksShowTheirMinutes() throws Exception {
        String a = MediaProvider.audio.get(0);
        String longTrack = new File(dir, "long.mp3").getPath();
        // 725 s is 12 min 5 s, hence "12:05". The low sample rate and bitrate only keep the file
        // small.
        Screens.ffmpeg("-f", "lavfi", "-i", "sine=duration=725:sample_rate=8000", "-b:a", "8k", longTrack);
        Screens.tellMedia(longTrack);
        MediaProvider.audio.clear();
        // Empty paths sit at indexes 0, 2 and 4, so a is at 1 and the long track at 3.
        MediaProvider.audio.addAll(java.util.Arrays.asList("", a, "", longTrack, ""));
        MusicSelectActivity select = Robolectric.buildActivity(MusicSelectActivity.class, new Intent()).setup().get();
        Screens.await(() -> select.mediaFragment.recyclerView.getChildCount() == 5, 10000);
        RecyclerView list = select.mediaFragment.recyclerView;
        assertEquals("12:05", ((TextView) list.getChildAt(3).findViewById(R.id.tvMusicDuration)).getText().toString());
        list.getChildAt(1).findViewById(R.id.rlMusicItem).performClick();
        // Previous from index 1 stays there, because the only entry before it is empty.
        select.findViewById(R.id.btnPrevious).performClick();
        assertEquals(1, MyApplication.audioPosition);
        // Next skips the empty index 2 and lands on 3. From 3, next stays, since index 4 is empty
        // and last.
        select.findViewById(R.id.btnNext).performClick();
        assertEquals(longTrack, select.selectedPath);
        assertEquals(3, MyApplication.audioPosition);
        select.findViewById(R.id.btnNext).performClick();
        assertEquals(3, MyApplication.audioPosition);
        select.findViewById(R.id.btnPrevious).performClick();
        assertEquals(a, select.selectedPath);
        assertEquals(1, MyApplication.audioPosition);
    }

    @Test
    public void markersClampAtTheEnds() {
        String path = MediaProvider.audio.get(2);
        MusicTrimActivity trim = trim(new Intent().putExtra("pos", path).putExtra("name", "c_high.mp3"));
        // The 30-second tone spans 600 positions, so 20 positions make one second.
        assertEquals(600, trim.maxPos);
        int end = trim.endPos;
        key(trim.startMarker, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(0, trim.startPos);
        assertEquals(end, trim.endPos);
        drag(trim.endMarker, 10000);
        key(trim.endMarker, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(600, trim.endPos);
        assertEquals("00:30.0", trim.endTimeText.getText().toString());
        // With the end marker at the far right, the view scrolls until the end of the waveform is
        // at its right edge.
        assertEquals(600 - trim.displayWidth, trim.offset);
        drag(trim.endMarker, -10000);
        assertEquals(0, trim.endPos);
        // Dragging the start marker past the end marker carries the end marker along. A later drag
        // of the end marker cannot take it below the start.
        drag(trim.startMarker, 10000);
        assertEquals(600, trim.startPos);
        assertEquals(600, trim.endPos);
        drag(trim.endMarker, -100);
        assertEquals(600, trim.endPos);
    }
}
