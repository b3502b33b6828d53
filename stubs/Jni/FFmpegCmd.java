/*
 * Stand-in for the FFmpeg JNI wrapper Jni.FFmpegCmd: its native library can't be had here, so
 * exec runs Debian's ffmpeg binary instead of the library's native main. Element 0 of the command
 * is argv[0], the program name the native main skips; it is replaced by the binary. Like the
 * native call, exec returns only when ffmpeg has finished.
 */
package Jni;

import app.listener.FfmpegListener;

import java.io.File;
import java.io.IOException;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FFmpegCmd {
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static float duration;

    // Progress is reported as the percentage of this duration, in seconds, that ffmpeg has
    // written so far.
    public FFmpegCmd(float totalDuration) {
        duration = totalDuration;
    }

    public static void exec(String[] cmd, FfmpegListener listener) {
        String[] args = cmd.clone();
        args[0] = "ffmpeg";
        int exitCode;
        try {
            Process process = new ProcessBuilder(args)
                    .redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null")))
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD)
                    .start();
            // ffmpeg ends its status lines with \r while it works.
            Scanner stderr = new Scanner(process.getErrorStream()).useDelimiter("[\r\n]+");
            while (stderr.hasNext()) {
                Matcher time = TIME.matcher(stderr.next());
                if (time.find()) {
                    float seconds = Integer.parseInt(time.group(1)) * 3600 + Integer.parseInt(time.group(2)) * 60 + Float.parseFloat(time.group(3));
                    listener.onProgress(100.0f * seconds / duration);
                }
            }
            exitCode = process.waitFor();
        } catch (IOException e) {
            exitCode = -1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            exitCode = -1;
        }
        if (exitCode == 0) {
            listener.onSuccess();
        } else {
            listener.onFailure();
        }
    }
}
