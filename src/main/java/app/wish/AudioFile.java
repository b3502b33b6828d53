/*
 * A plain holder whose only state is one audio file's path, public and mutable.
 */
package app.wish;

/**
 * An audio file of the device, a row of the music list.
 */
public class AudioFile {
    public String path;
}
