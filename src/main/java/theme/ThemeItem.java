/*
 * Enum of slideshow themes, each fixing a display name, a drawable thumbnail and a raw music
 * resource. The order of the constants sets their ordinals and the order of values().
 */
package theme;

import com.norvera.R;

/**
 * The slideshow's transition themes, each with a display name, a thumbnail and its own music.
 */
public enum ThemeItem {
    Shine("Shine", R.drawable.theme_shine, R.raw.theme_shine),
    Fade("Fade", R.drawable.theme_fade, R.raw.theme_fade),
    Slide("Slide", R.drawable.theme_slide, R.raw.theme_slide),
    Zoom("Zoom", R.drawable.theme_zoom, R.raw.theme_zoom);

    /**
     * This field is separate from Enum.name(), which returns the constant's identifier.
     * MyApplication.getSelectedTheme calls toString, which also returns that identifier rather
     * than this field; for every constant here the two are spelled the same.
     */
    public final String name;
    private final int thumbnail;
    private final int musicRes;

    ThemeItem(String name, int thumbnail, int musicRes) {
        this.name = name;
        this.thumbnail = thumbnail;
        this.musicRes = musicRes;
    }

    public int getThumbnail() {
        return thumbnail;
    }

    public int getMusicRes() {
        return musicRes;
    }
}
