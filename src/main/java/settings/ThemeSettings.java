/*
 * Holds a fixed mode and a changeable value; the one shared instance is reached through a static
 * field that stays null until assigned.
 */
package settings;

/**
 * Options handed to every ThemeAnimator; one instance is shared by the theme screens.
 */
public final class ThemeSettings {
    public static ThemeSettings instance;

    public final int mode;
    public String value;

    public ThemeSettings(int mode) {
        this.mode = mode;
    }
}
