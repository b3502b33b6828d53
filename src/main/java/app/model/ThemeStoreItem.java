/*
 * Plain fields; name also names the downloaded file inside the effect folder.
 */
package app.model;

/**
 * A theme offered by the themes server: its name (also the file name), thumbnail, zip and size in bytes.
 */
public class ThemeStoreItem {
    public String name;
    public String thumbnail;
    public String downloadUrl;
    public int size;
}
