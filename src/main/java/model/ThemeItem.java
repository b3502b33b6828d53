/*
 * Immutable holder of a theme folder's name, thumbnail path and folder path, all fixed at
 * construction.
 */
package model;

/**
 * A theme folder under the theme dir, with its thumbnail.
 */
public class ThemeItem {
    public final String name;
    public final String thumbPath;
    public final String path;

    public ThemeItem(String name, String thumbPath, String path) {
        this.name = name;
        this.thumbPath = thumbPath;
        this.path = path;
    }
}
