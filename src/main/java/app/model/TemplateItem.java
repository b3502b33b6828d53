/*
 * Plain fields filled from the home config, with no checks or defaults.
 */
package app.model;

/**
 * A project or promo entry of the home screen, from the home config.
 */
public class TemplateItem {
    public String title;
    public String thumbnail;
    public String url;
}
