/*
 * Background thread that deletes every top-level file in the temp folder whose name starts with
 * target plus an underscore.
 */
package app.util;

import app.storage.AppPaths;

import java.io.File;

/**
 * Mode 1 deletes the slideshow frames written for the theme named by target.
 */
public final class FrameCleanupThread extends Thread {
    public final String target;
    public final int mode;

    public FrameCleanupThread(String target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        File[] files = AppPaths.tempDir.listFiles();
        // listFiles returns null when the folder is missing or cannot be read, and then nothing is
        // deleted.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // The underscore keeps similar names apart: target "love" matches "love_1.png" but not
            // "lovely_1.png".
            if (file.getName().startsWith(target + "_")) {
                file.delete();
            }
        }
    }
}
