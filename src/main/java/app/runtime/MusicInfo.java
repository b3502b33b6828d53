/*
 * Fields start empty: path is null and duration is zero until a caller sets them.
 */
package app.runtime;

/**
 * A soundtrack: its file and its length in milliseconds.
 */
public class MusicInfo {
    public String path;
    public long duration;

    public MusicInfo(int unused) {
    }
}
