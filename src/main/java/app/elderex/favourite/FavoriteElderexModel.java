package app.elderex.favourite;

/**
 * A uniqueId of 0 marks a row that is not yet stored. The insert turns 0 into NULL so the database
 * assigns the key.
 */
public final class FavoriteElderexModel {
    public int uniqueId;
    public final String message;
    public final int colorId;
    public final String elderexId;

    public FavoriteElderexModel(String message, int colorId, String elderexId) {
        this.message = message;
        this.colorId = colorId;
        this.elderexId = elderexId;
    }
}
