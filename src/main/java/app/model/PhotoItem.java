/*
 * Mutable fields set directly; a count of zero means the photo is not selected.
 */
package app.model;

/**
 * A device image: its file, its folder and how many times it is in the selection.
 */
public class PhotoItem {
    public String path;
    public String folderName;
    public int count;
}
