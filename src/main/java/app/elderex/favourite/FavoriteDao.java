/*
 * Checks whether a key is saved as a favourite and deletes one by key, both through Room on the
 * calling thread. isFavorite runs an EXISTS query that yields one row holding 0 or 1. deleteById
 * binds the key into a reusable delete statement and runs it inside a transaction.
 */
package app.elderex.favourite;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norvera.favourite.FavoriteElderexDatabase_Impl;

/**
 * Room access to the favorite_elderex table. A favourite's key (category plus entry id) is
 * stored in its id column.
 */
public final class FavoriteDao {
    public final RoomDatabase database;
    public final FavoriteElderexInsertAdapter insertAdapter;
    private final FavoriteElderexDeleteQuery deleteQuery;

    public FavoriteDao(FavoriteElderexDatabase_Impl database) {
        this.database = database;
        this.insertAdapter = new FavoriteElderexInsertAdapter(database);
        this.deleteQuery = new FavoriteElderexDeleteQuery(database);
    }

    public boolean isFavorite(String key) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT 1 FROM favorite_elderex WHERE id = ?)", 1);
        query.bindString(1, key);
        // Room's check that the caller is not inside a suspending transaction; it must run before
        // the query.
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // moveToFirst guards against an empty cursor; EXISTS yields 1 when at least one row
            // has this id, so a saved key gives true and an unknown key gives false.
            return cursor.moveToFirst() && cursor.getInt(0) != 0;
        } finally {
            // The cursor is closed and the pooled query released even when reading throws, so the
            // RoomSQLiteQuery goes back to Room's pool.
            cursor.close();
            query.release();
        }
    }

    public void deleteById(String key) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = deleteQuery.acquire();
        statement.bindString(1, key);
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            // Without marking success, endTransaction rolls the delete back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Hands the statement back to deleteQuery so that later deletes can use it again.
            deleteQuery.release(statement);
        }
    }
}
