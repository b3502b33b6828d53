/*
 * Builds an MP4 slideshow from prepared image frames and an optional music track, working from the
 * shared application state in MyApplication. onHandleIntent works out the video length and
 * rewrites an ffmpeg concat list that repeats the selected track. It then calls renderVideo, which
 * waits for ImageCreatorService to finish the frames and writes a second concat list with one line
 * per frame. renderVideo then picks one of three ffmpeg argument arrays, depending on whether
 * music and an overlay frame are selected, and passes it to FFmpegCmd.exec together with an
 * ExecCallback. Both list files are opened in append mode, so each is deleted before it is
 * rebuilt.
 */
package com.norvera.service;

import com.norvera.R;

import Jni.FFmpegCmd;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.norvera.utils.MyApplication;

import app.video.ExecCallback;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.storage.AppPaths;
import util.AppStorage;

/**
 * IntentService runs onHandleIntent on its own worker thread, one intent at a time, so the
 * blocking wait in renderVideo stays off the main thread.
 */
public class CreateVideoService extends IntentService{

    public MyApplication app;
    public Notification.Builder notificationBuilder;
    /**
     * Set once per intent in onHandleIntent; renderVideo reads it for the "-t" limit and for
     * FFmpegCmd.
     */
    public float durationSeconds;
    /**
     * Assigned in onHandleIntent, so renderVideo needs onHandleIntent to have run first before
     * either audio command can use this path.
     */
    public File audioListFile;
    public NotificationManager notificationManager;

    public static final int ZERO = (int) 0.0d;

    public CreateVideoService() {
        super(CreateVideoService.class.getName());
    }

    @Override
    public final void onHandleIntent(Intent intent) {

        app = MyApplication.instance;
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder = new Notification.Builder(CreateVideoService.this);
        notificationBuilder.setContentTitle("Creating Video")
                .setContentText("Making in progress").setSmallIcon(R.drawable.ic_notification);

        // One second is taken off the total slide time; for example, 3 s per image and 10 images
        // give 29 s.
        durationSeconds = (app.secondsPerImage * app.selectedImages.size()) - 1.0f;

        audioListFile = new File(AppPaths.tempDir, "audio.txt");

        File checkAudio = new File(AppPaths.tempDir, "audio.mp3");
        // Deleting both files matters because entries are appended below; a leftover audio.txt
        // would carry the previous run's repeats into this one.
        checkAudio.delete();
        audioListFile.delete();
        String.valueOf(durationSeconds);

        // Without a track there is no list to write; renderVideo makes a silent video.
        if (app.selectedMusic == null) {
            renderVideo();
            return;
        }
        // repeat the audio track in the concat list until it covers the video duration
        int repeatCount = 0;
        while (true) {
            // A single quote in the path becomes '\'' (close the quote, add an escaped quote,
            // reopen), so a'b.mp3 is written as file 'a'\''b.mp3'.
            String cmdToAppend = "file '" + app.selectedMusic.path.replace("'", "'\\''") + "'";

            {
                // add the audio entry to the concat list
                File listFile = new File(AppPaths.tempDir, "audio.txt");
                // The folder and file are created if missing; an IOException is only printed and
                // the loop carries on.
                if (!AppPaths.tempDir.exists()) {
                    AppPaths.tempDir.mkdirs();
                }
                if (!listFile.exists()) {
                    try {
                        listFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    //BufferedWriter for performance, true to set append to file flag
                    BufferedWriter buf = new BufferedWriter(new FileWriter(listFile, true));
                    buf.append(cmdToAppend);
                    buf.newLine();
                    buf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The check runs after each append, so the list always holds at least one entry and
            // ends up with one copy more than repeatCount covers. For example, 29 s of video and a 12 s
            // track stop at repeatCount = 3 with four entries.
            if (durationSeconds * 1000.0f <= (app.selectedMusic.duration * repeatCount) || app.selectedMusic.duration <= 0) {
                // The track length is multiplied by repeatCount and compared with the video length
                // in milliseconds; a track with no positive duration leaves at once, since the
                // first test could then never pass.
                renderVideo();
                return;
            }
            repeatCount++;
        }
    }

    /**
     * Builds the frame list and the ffmpeg command; it relies on durationSeconds and audioListFile
     * already being set by onHandleIntent.
     */
    public final void renderVideo() {

        // wait until the image frames have been created
        while (!ImageCreatorService.isImageCompleted) {

        }
        // The empty loop above spins on the static flag with no sleep and holds this thread until
        // ImageCreatorService sets it; video.txt is then cleared for the same append reason as
        // audio.txt.
        final File videoListFile = new File(AppPaths.tempDir, "video.txt");
        videoListFile.delete();

        // The concat demuxer plays entries in list order, so frame order is the order of
        // app.videoImages; each path goes into the quotes as it is.
        for (int i = 0; i < app.videoImages.size(); i++) {
            final String cmdToAppend = String.format("file '%s'",
                    app.videoImages.get(i));

            {
                // add the frame to the list of frames
                File listFile = new File(AppPaths.tempDir, "video.txt");
                if (!AppPaths.tempDir.exists()) {
                    AppPaths.tempDir.mkdirs();
                }
                if (!listFile.exists()) {
                    try {
                        listFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    //BufferedWriter for performance, true to set append to file flag
                    BufferedWriter buf = new BufferedWriter(new FileWriter(listFile, true));
                    buf.append(cmdToAppend);
                    buf.newLine();
                    buf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Generate Output File
        if (!new File(AppPaths.outputDir, "Marriage Photo Effect Video").exists()) {
            new File(AppPaths.outputDir, "Marriage Photo Effect Video").mkdirs();
        }

        // The timestamp runs to the second and uses English month names, so runs in different
        // seconds get different file names whatever the device locale.
        final File fileToSave = new File(new File(AppPaths.outputDir, "Marriage Photo Effect Video"),
                "PhotoVideoEffect"
                        + new SimpleDateFormat("yyyy_MMM_dd_HH_mm_ss",
                        Locale.ENGLISH).format(new Date()) + ".mp4");

        String[] cmd;
        // There are three cases: music with an overlay frame, music without one, and no music at
        // all.
        if(app.selectedMusic != null) {

            if(app.selectedFrame != -1) {

                // The overlay PNG is written only when the file is missing, so a later run reuses
                // the file already there.
                if (!AppPaths.overlayFile.exists()) {
                    try {
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), app.selectedFrame);

                        // The frame is scaled to the video size so that "overlay= 0:0" covers the
                        // whole picture from the top-left corner.
                        if (bitmap.getWidth() != MyApplication.videoWidth
                                || bitmap.getHeight() != MyApplication.videoHeight) {
                            bitmap = AppStorage.scaleBitmap(bitmap,
                                    MyApplication.videoWidth, MyApplication.videoHeight);
                        }

                        FileOutputStream out = new FileOutputStream(AppPaths.overlayFile);
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

                        out.flush();
                        out.close();

                        bitmap.recycle();
                        System.gc(); // force garbage collection (to save memory)
                    } catch (final Exception e) {
                        e.printStackTrace();

                        final String error = e.toString();
                    }
                }
                // Input 0 is the frame list, input 1 the overlay PNG and input 2 the audio list.
                // "-r" before the first input gives each listed frame secondsPerImage/30 seconds;
                // for example, 3 gives "10.0", so each frame shows for 0.1 s. "-t" cuts the
                // repeated audio to durationSeconds, and here the output rate equals the input
                // rate rather than 30.
                cmd = new String[]{
                        "ffmpeg",
                        "-r",
                        String.valueOf((30.0f / app.secondsPerImage)),
                        "-f",
                        "concat",
                        "-safe",
                        "0",
                        "-i",
                        new File(AppPaths.tempDir, "video.txt").getAbsolutePath(),
                        "-i",
                        AppPaths.overlayFile
                                .getAbsolutePath(),
                        "-f",
                        "concat",
                        "-safe",
                        "0",
                        "-i",
                        audioListFile.getAbsolutePath(),
                        "-filter_complex",
                        "overlay= 0:0",
                        "-strict",
                        "experimental",
                        "-r",
                        String.valueOf((30.0f / app.secondsPerImage)),
                        "-t",
                        String.valueOf(durationSeconds),
                        "-c:v",
                        "libx264",
                        "-preset",
                        "ultrafast",
                        "-pix_fmt",
                        "yuv420p",
                        "-ac",
                        "2",
                        fileToSave.getAbsolutePath()};

            }else {
                // This is the same as the overlay case without the PNG input and filter; the
                // output is set to 30 fps while the input keeps the per-frame rate.
                cmd = new String[]{
                        "ffmpeg",
                        "-r",
                        String.valueOf((30.0f / app.secondsPerImage)),
                        "-f",
                        "concat",
                        "-safe",
                        "0",
                        "-i",
                        new File(AppPaths.tempDir, "video.txt").getAbsolutePath(),
                        "-f",
                        "concat",
                        "-safe",
                        "0",
                        "-i",
                        audioListFile.getAbsolutePath(),
                        "-strict",
                        "experimental",
                        "-r",
                        "30",
                        "-t",
                        String.valueOf(durationSeconds),
                        "-c:v",
                        "libx264",
                        "-preset",
                        "ultrafast",
                        "-pix_fmt",
                        "yuv420p",
                        "-ac",
                        "2",
                        fileToSave.getAbsolutePath()};
            }
        }else{
            // Without audio there is no "-t", so the length follows the frame
            // list alone.
            cmd = new String[]{"ffmpeg", "-r",  String.valueOf((30.0f / app.secondsPerImage)), "-f", "concat", "-safe", "0", "-i", new File(AppPaths.tempDir, "video.txt").getAbsolutePath(), "-r", "30", "-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p", fileToSave.getAbsolutePath()};
        }

        new FFmpegCmd(durationSeconds);

        // The callback is given this service and the output path before exec runs the argument
        // array.
        ExecCallback callback = new ExecCallback();
        callback.service = this;
        callback.outputPath = fileToSave.getAbsolutePath();
        FFmpegCmd.exec(cmd, callback);

        System.gc();

    }
}
