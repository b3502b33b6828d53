/*
 * Room open-helper delegate for the favourites database at schema version 1. It creates and drops
 * the favorite_elderex table and checks that an existing table still has the expected columns and
 * unique msg index. It also forwards create, destructive-migration and open events to the
 * registered RoomDatabase callbacks. Room calls createAllTables for a new file, onValidateSchema
 * to decide whether an existing file can be used, and onOpen once the connection is ready.
 */
package app.elderex.favourite;

import com.norvera.favourite.FavoriteElderexDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class FavoriteElderexDatabaseOpenCallback extends RoomOpenHelper.Delegate {
    public final FavoriteElderexDatabase_Impl database;

    public FavoriteElderexDatabaseOpenCallback(FavoriteElderexDatabase_Impl databaseImpl) {
        // Room compares this version with the one stored in the file to decide whether a migration
        // must run, so a change to the table needs a higher number here.
        super(1);
        this.database = databaseImpl;
    }

    public final void createAllTables(SupportSQLiteDatabase db) {
        SupportSQLiteDatabase sqlDb = db;
        sqlDb.execSQL("CREATE TABLE IF NOT EXISTS `favorite_elderex` (`msg` TEXT, `id` TEXT, `id_uniuq` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `color_id` INTEGER NOT NULL)");
        // Because msg is unique, an INSERT OR REPLACE with text already in the table replaces the
        // old row instead of adding a second one with the same text.
        sqlDb.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_favorite_elderex_msg` ON `favorite_elderex` (`msg`)");
        sqlDb.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room keeps the schema identity hash in this fixed row so that later opens can spot a
        // schema that no longer matches the code.
        sqlDb.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f09c916028c69163ed0c3061ae53e86e')");
    }

    public final void dropAllTables(SupportSQLiteDatabase db) {
        // Only the data table is dropped, and room_master_table is left for Room to rewrite.
        db.execSQL("DROP TABLE IF EXISTS `favorite_elderex`");
        List callbacks = FavoriteElderexDatabase_Impl.getCallbacks(this.database);
        if (callbacks != null) {
            for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) callbacks) {
                callback.onDestructiveMigration(db);
            }
        }
    }

    public final void onCreate(SupportSQLiteDatabase db) {
        List callbacks = FavoriteElderexDatabase_Impl.getCallbackHandlers(this.database);
        if (callbacks != null) {
            for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) callbacks) {
                callback.onCreate(db);
            }
        }
    }

    public final void onOpen(SupportSQLiteDatabase db) {
        SupportSQLiteDatabase sqlDb = db;
        // The connection is stored first so that the invalidation tracker and the onOpen callbacks
        // run against the open database.
        FavoriteElderexDatabase_Impl.setDatabase(this.database, sqlDb);
        FavoriteElderexDatabase_Impl.initInvalidationTracker(this.database, db);
        List callbacks = FavoriteElderexDatabase_Impl.getCallbackList(this.database);
        if (callbacks != null) {
            for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) callbacks) {
                callback.onOpen(db);
            }
        }
    }

    public final void onPostMigrate(SupportSQLiteDatabase db) {
    }

    public final void onPreMigrate(SupportSQLiteDatabase db) {
        // Room's FTS sync triggers are removed before a migration, and onPostMigrate has nothing
        // to restore because this schema defines no FTS tables.
        DBUtil.dropFtsSyncTriggers(db);
    }

    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        HashMap columns = new HashMap(4);
        columns.put("msg", new TableInfo.Column("msg", "TEXT", false, 0, null, 1));
        columns.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, 1));
        // id_uniuq is the only primary-key column (position 1, all others 0), and the two INTEGER
        // columns are the only non-null ones, matching the CREATE statement.
        columns.put("id_uniuq", new TableInfo.Column("id_uniuq", "INTEGER", true, 1, null, 1));
        columns.put("color_id", new TableInfo.Column("color_id", "INTEGER", true, 0, null, 1));
        HashSet foreignKeys = new HashSet(0);
        HashSet indices = new HashSet(1);
        indices.add(new TableInfo.Index("index_favorite_elderex_msg", true, Arrays.asList(new String[]{"msg"}), Arrays.asList(new String[]{"ASC"})));
        TableInfo expected = new TableInfo("favorite_elderex", columns, foreignKeys, indices);
        TableInfo found = TableInfo.read(db, "favorite_elderex");
        // Any difference in a column's type, nullability or key position, or in the index, gives
        // an invalid result whose message lists both shapes, and Room then refuses to open the
        // database.
        if (!expected.equals(found)) {
            return new RoomOpenHelper.ValidationResult(false, "favorite_elderex(com.norvera.favourite.FavoriteElderexModel).\n Expected:\n" + expected + "\n Found:\n" + found);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
