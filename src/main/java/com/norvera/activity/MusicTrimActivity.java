/*
 * The track path comes from the caller; a loading thread fills player and then calls showTrack,
 * which sizes the pixel scale and puts the markers at the ends of the visible area. Marker pixels
 * map to milliseconds in proportion to maxPos, and offset shifts what the trim area shows. Play
 * runs from the start marker while a 50 ms poll stops it at the end marker. Done runs ffmpeg, and
 * on success it returns "path" and "duration" as the activity result.
 */
package com.norvera.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import Jni.FFmpegCmd;

import app.listener.FfmpegListener;
import app.ui.MediaTaskThread;

import base.BaseActivity;

import com.norvera.R;
import com.norvera.musicdata.MarkerViewCutter;

import java.io.File;

import listener.MarkerListener;

/**
 * Cuts a piece out of a track: the start and end markers select it over the track, laid out at
 * 20 pixels a second but never narrower than the trim area, which scrolls when it is wider. Save
 * writes the piece with ffmpeg and returns it to the picker.
 */
public class MusicTrimActivity extends BaseActivity implements MarkerListener, View.OnClickListener, FfmpegListener {
    /**
     * Only sizes maxPos; toMillis then maps pixels by the real ratio of durationMillis to maxPos.
     */
    private static final int MILLIS_PER_PIXEL = 50;

    public MarkerViewCutter startMarker;
    public MarkerViewCutter endMarker;
    // Marker positions in pixels over the whole track, 0 to maxPos.
    public int startPos;
    public int endPos;
    public int maxPos;
    public int displayWidth;
    // The first track pixel shown at the left edge of the trim area.
    public int offset;
    public int touchStartPos;
    public int touchEndPos;
    public float touchStartX;
    public boolean keyDown;
    public boolean touchDragging;
    public boolean playing;
    public String path;
    public MediaPlayer player;
    public int durationMillis;
    public View trimLayout;
    public TextView startTimeText;
    public TextView endTimeText;
    public ImageView playButton;
    public File outputFile;
    public final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable playbackWatcher = this::watchPlayback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_trim);
        // The track path arrives under the "pos" extra; "name" only labels the screen.
        path = getIntent().getStringExtra("pos");
        ((TextView) findViewById(R.id.tvSongName)).setText(getIntent().getStringExtra("name"));
        trimLayout = findViewById(R.id.trimLayout);
        startMarker = findViewById(R.id.startMarker);
        endMarker = findViewById(R.id.endMarker);
        startMarker.setListener(this);
        endMarker.setListener(this);
        startTimeText = findViewById(R.id.tvStartTime);
        endTimeText = findViewById(R.id.tvEndTime);
        playButton = findViewById(R.id.btnPlayPause);
        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.doneButton).setOnClickListener(this);
        playButton.setOnClickListener(this);
        // Until the loading thread sets player, onClick ignores play and done.
        new MediaTaskThread(this, 2).start();
    }

    /**
     * Called by the loading thread once player holds the track. The selection starts as the
     * visible part of the track.
     */
    public void showTrack() {
        durationMillis = player.getDuration();
        // The width is 0 before the first layout, hence the screen-width fallback.
        displayWidth = trimLayout.getWidth();
        if (displayWidth == 0) {
            displayWidth = getResources().getDisplayMetrics().widthPixels;
        }
        // For example a 180000 ms track gives 3600 px, while a 10000 ms track gives only 200 px
        // and is stretched to the display width, say 1080.
        maxPos = Math.max(displayWidth, durationMillis / MILLIS_PER_PIXEL);
        startPos = 0;
        // The selection starts as the first screenful; with a stretched short track that is the
        // whole track.
        endPos = displayWidth;
        updateDisplay();
    }

    public int clampPosition(int pos) {
        return Math.max(0, Math.min(pos, maxPos));
    }

    public void scrollToOffset(int offset) {
        // Kept between 0 and maxPos minus displayWidth so neither end of the track scrolls past
        // the trim area; before showTrack this always gives 0.
        this.offset = Math.max(0, Math.min(offset, maxPos - displayWidth));
    }

    public int toMillis(int pos) {
        // The product is taken as long because pos times durationMillis overflows int on long
        // tracks; pos 1800 of maxPos 3600 on a 180000 ms track gives 90000 ms. Before showTrack
        // maxPos is 0 and every position reads 0.
        return maxPos == 0 ? 0 : (int) ((long) pos * durationMillis / maxPos);
    }

    public void updateDisplay() {
        placeMarker(startMarker, startPos);
        placeMarker(endMarker, endPos);
        startTimeText.setText(formatTime(toMillis(startPos)));
        endTimeText.setText(formatTime(toMillis(endPos)));
    }

    private void placeMarker(MarkerViewCutter marker, int pos) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) marker.getLayoutParams();
        // Centres the marker on its track pixel within the visible window: pos 500 with offset 300
        // and a 40 px marker gives a left margin of 180.
        params.leftMargin = pos - offset - marker.getWidth() / 2;
        marker.setLayoutParams(params);
    }

    private static String formatTime(int millis) {
        // Works in tenths of a second: 83450 ms is 834 tenths, shown as 01:23.4.
        int tenths = millis / 100;
        return String.format("%02d:%02d.%d", tenths / 600, tenths / 10 % 60, tenths % 10);
    }

    @Override
    public void onMarkerFocus(MarkerViewCutter marker) {
        keyDown = false;
        // Scrolls so the focused marker sits mid-area: endPos 2000 on a 1080 px area asks for
        // offset 1460, which is then clamped.
        scrollToOffset((marker == startMarker ? startPos : endPos) - displayWidth / 2);
        updateDisplay();
    }

    public void startPlayback() {
        player.seekTo(toMillis(startPos));
        player.start();
        playing = true;
        playButton.setImageResource(R.drawable.ic_pause);
        handler.post(playbackWatcher);
    }

    public void stopPlayback() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
        playing = false;
        handler.removeCallbacks(playbackWatcher);
        playButton.setImageResource(R.drawable.ic_play);
    }

    private void watchPlayback() {
        // Ends at the end marker or when the player stops by itself; checked every 50 ms, so play
        // can run up to about 50 ms past the marker.
        if (player.getCurrentPosition() >= toMillis(endPos) || !player.isPlaying()) {
            stopPlayback();
        } else {
            handler.postDelayed(playbackWatcher, 50);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnBack) {
            finish();
            return;
        }
        // Play and save wait for the track to load.
        if (player == null) {
            return;
        }
        if (id == R.id.btnPlayPause) {
            if (playing) {
                stopPlayback();
            } else {
                startPlayback();
            }
        } else {
            // Every other clickable here is the done button.
            saveSelection();
        }
    }

    /**
     * Copies the selected piece without re-encoding into the app's files, keeping the track's
     * extension so its codec fits the container.
     */
    public void saveSelection() {
        stopPlayback();
        int startMillis = toMillis(startPos);
        int lengthMillis = toMillis(endPos) - startMillis;
        // Named after the source file in the app's files dir, so trimming the same track again
        // replaces the earlier piece, and -y lets ffmpeg overwrite it.
        outputFile = new File(getFilesDir(), "trim_" + new File(path).getName());
        // Times go to ffmpeg in seconds, so a 90000 ms start becomes "90.0"; -ss before -i seeks
        // the input.
        String[] cmd = {"ffmpeg", "-y", "-ss", String.valueOf(startMillis / 1000f), "-i", path, "-t", String.valueOf(lengthMillis / 1000f), "-c", "copy", outputFile.getAbsolutePath()};
        new FFmpegCmd(lengthMillis / 1000f);
        FFmpegCmd.exec(cmd, this);
    }

    @Override
    public void onProgress(float progress) {
    }

    /**
     * ffmpeg succeeded: the piece goes back to the picker with its length.
     */
    @Override
    public void onSuccess() {
        Intent result = new Intent();
        result.putExtra("path", outputFile.getAbsolutePath());
        // The length is worked out from the markers again, the same span given to ffmpeg as -t.
        result.putExtra("duration", (long) (toMillis(endPos) - toMillis(startPos)));
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void onFailure() {
        // On failure the screen stays open, so the user can save again.
        Toast.makeText(this, R.string.str_104, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The poll is removed before release so none touches a released player.
        handler.removeCallbacks(playbackWatcher);
        if (player != null) {
            player.release();
        }
    }
}
