/*
 * Pager fragments call playAudio through MusicSelectListener, and playback goes through the
 * AudioController singleton, whose player this screen reads for duration and position. A single
 * Runnable polls that player every 500 ms on the main thread to move the seek bar and time text,
 * and it stops rescheduling once playback stops. Back, next, previous and done go to
 * MusicSelectClickListener with codes 0 to 3, while the play/pause button and the seek bar are
 * handled here. The trim screen answers request 4444, which sets
 * MyApplication.instance.selectedMusic and closes this screen with "result" true.
 */
package com.norvera.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.audio.AudioController;
import app.runtime.MusicInfo;
import app.task.UiActionRunnable;
import app.ui.MusicSelectClickListener;
import app.ui.MusicSelectPagerAdapter;
import app.wish.MediaLoaderFragment;
import app.wish.MusicSelectListener;

import base.BaseActivity;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.norvera.R;
import com.norvera.utils.MyApplication;

import java.io.File;
import java.io.IOException;

/**
 * Lists the device's audio, plays the tapped track, walks to the next or previous one, and hands
 * the chosen track to the trim screen. The trimmed track becomes the selected music.
 */
public class MusicSelectActivity extends BaseActivity implements MusicSelectListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    public AdView adView;
    public FrameLayout adContainer;
    public Context context;
    public String selectedPath;
    public String nextPath = "";
    public String previousPath = "";
    // 0 while playing, 1 while paused: next and previous only play in mode 0.
    public int playMode;
    /**
     * Last known playback position in milliseconds; resuming seeks here, and the seek bar and the
     * progress poll keep it current.
     */
    public int currentPosition;
    public View playerLayout;
    public View doneButton;
    public View seekBarLayout;
    public View tabLayout;
    public MediaLoaderFragment mediaFragment;
    public TextView songName;
    public TextView currentTimeText;
    public TextView totalTimeText;
    public SeekBar seekBar;
    public ImageView playPauseButton;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One instance, so removeCallbacks cancels exactly the pending polls and at most one poll
     * chain runs.
     */
    private final Runnable progressUpdater = this::showProgress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_select);
        context = this;
        tabLayout = findViewById(R.id.tabLayout);
        playerLayout = findViewById(R.id.playerLayout);
        seekBarLayout = findViewById(R.id.seekBarLayout);
        doneButton = findViewById(R.id.doneButton);
        songName = findViewById(R.id.tvSongName);
        currentTimeText = findViewById(R.id.tvCurrentTime);
        totalTimeText = findViewById(R.id.tvTotalTime);
        seekBar = findViewById(R.id.seekBar);
        playPauseButton = findViewById(R.id.btnPlayPause);
        adContainer = findViewById(R.id.adContainer);
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new MusicSelectPagerAdapter(this, getSupportFragmentManager()));
        findViewById(R.id.btnBack).setOnClickListener(new MusicSelectClickListener(this, 0));
        findViewById(R.id.btnNext).setOnClickListener(new MusicSelectClickListener(this, 1));
        findViewById(R.id.btnPrevious).setOnClickListener(new MusicSelectClickListener(this, 2));
        doneButton.setOnClickListener(new MusicSelectClickListener(this, 3));
        playPauseButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        // Posted rather than run now; if the container still has no width then, getAdSize falls
        // back to the screen width.
        adContainer.post(new UiActionRunnable(this, 13));
    }

    @Override
    public void playAudio(String path) {
        selectedPath = path;
        // A new track always starts at zero and counts as playing (mode 0).
        currentPosition = 0;
        playMode = 0;
        songName.setText(new File(path).getName());
        try {
            AudioController.getInstance().play(path);
        } catch (IOException e) {
            // On a failed start the total reads 00:00 and no progress poll is started.
            e.printStackTrace();
            totalTimeText.setText(formatTime(0));
            return;
        }
        int duration = AudioController.getInstance().player.getDuration();
        // The seek bar's range is the duration in milliseconds, so its progress maps straight to
        // player positions.
        seekBar.setMax(duration);
        totalTimeText.setText(formatTime(duration));
        playPauseButton.setImageResource(R.drawable.ic_pause);
        // Removed before posting, so switching tracks never leaves two polls running.
        handler.removeCallbacks(progressUpdater);
        handler.post(progressUpdater);
    }

    private void showProgress() {
        AudioController controller = AudioController.getInstance();
        // With no player there is nothing to show, and the chain ends without rescheduling.
        if (controller.player == null) {
            return;
        }
        currentPosition = controller.player.getCurrentPosition();
        seekBar.setProgress(currentPosition);
        currentTimeText.setText(formatTime(currentPosition));
        // Reschedules only while playing, so a pause or the track's end ends the chain; onClick
        // posts it again on resume.
        if (controller.player.isPlaying()) {
            handler.postDelayed(progressUpdater, 500);
        }
    }

    private static String formatTime(int millis) {
        // For example 125000 ms is 125 s, shown as 02:05; minutes are not capped at 59, so 3725000
        // ms shows 62:05.
        int seconds = millis / 1000;
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * The play/pause button; a stopped player starts the selected track again.
     */
    @Override
    public void onClick(View view) {
        AudioController controller = AudioController.getInstance();
        if (controller.player == null) {
            // With no track selected yet, a tap while there is no player does nothing.
            if (selectedPath != null) {
                playAudio(selectedPath);
            }
        } else if (controller.player.isPlaying()) {
            controller.player.pause();
            playMode = 1;
            playPauseButton.setImageResource(R.drawable.ic_play);
        } else {
            // Resumes at currentPosition, which the seek bar may have moved while paused.
            controller.player.seekTo(currentPosition);
            controller.player.start();
            playMode = 0;
            playPauseButton.setImageResource(R.drawable.ic_pause);
            handler.post(progressUpdater);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        AudioController controller = AudioController.getInstance();
        // Only user drags seek; the poll's own setProgress calls arrive with fromUser false and
        // must not seek the player back.
        if (fromUser && controller.player != null) {
            controller.player.seekTo(progress);
            currentPosition = progress;
            currentTimeText.setText(formatTime(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Request 4444 returns the trimmed file and its length; it becomes the selected music.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4444 && resultCode == RESULT_OK) {
            MusicInfo music = new MusicInfo(0);
            music.path = data.getStringExtra("path");
            // Defaults to 0 when the trim result carries no duration.
            music.duration = data.getLongExtra("duration", 0);
            // The choice is kept app-wide on MyApplication rather than passed back in the result.
            MyApplication.instance.selectedMusic = music;
            Intent result = new Intent();
            result.putExtra("result", true);
            setResult(RESULT_OK, result);
            finish();
        }
    }

    /**
     * Adaptive banner as wide as the banner container, or the screen while it is not laid out.
     */
    public AdSize getAdSize() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float width = adContainer.getWidth();
        if (width == 0) {
            width = metrics.widthPixels;
        }
        // The banner width is given in dp: for example 1080 px at density 3.0 is 360.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (width / metrics.density));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending polls are cancelled before the shared AudioController is stopped, so playback
        // ends with this screen.
        handler.removeCallbacks(progressUpdater);
        AudioController.getInstance().stop();
        if (adView != null) {
            // adView may be null if no banner was made.
            adView.destroy();
        }
    }
}
