/*
 * One callback that receives the path of a tapped audio row to play.
 */
package app.wish;

/**
 * The music picker as the music list sees it: a tapped row is played.
 */
public interface MusicSelectListener {
    void playAudio(String path);
}
