/*
 * One favourite row: key, colour id and text are fixed, while uniqueId stays mutable, and at 0 the
 * insert lets SQLite assign the row id.
 */
package app.elderex.favourite;

public final class FavoriteElderexModel {
    public int uniqueId;
    public final String key;
    public final int colorId;
    public final String text;

    public FavoriteElderexModel(String key, int colorId, String text) {
        this.key = key;
        this.colorId = colorId;
        this.text = text;
    }
}
