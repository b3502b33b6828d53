/*
 * Plain holder for a saved video's display name and file path.
 */
package app.ui;

/**
 * A saved video: its file name and path.
 */
public class VideoItem {
    public String title;
    public String path;
}
