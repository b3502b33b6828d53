/*
 * Plain concatenation: buildFileName("clip_", "42", ".mp4") gives "clip_42.mp4", and a null part
 * becomes the text "null".
 */
package app.text;

/**
 * String joining helpers.
 */
public final class TextJoiner {
    private TextJoiner() {
    }

    public static String join(String first, String second) {
        return first + second;
    }

    public static String buildFileName(String prefix, String stamp, String extension) {
        return prefix + stamp + extension;
    }
}
