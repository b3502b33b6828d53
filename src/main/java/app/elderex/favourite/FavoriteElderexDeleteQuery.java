/*
 * Reusable compiled statement that deletes the favourites rows whose id column equals the single
 * bound key.
 */
package app.elderex.favourite;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class FavoriteElderexDeleteQuery extends SharedSQLiteStatement {
    public FavoriteElderexDeleteQuery(RoomDatabase database) {
        super(database);
    }

    public final String createQuery() {
        return "DELETE FROM favorite_elderex WHERE id = ?";
    }
}
