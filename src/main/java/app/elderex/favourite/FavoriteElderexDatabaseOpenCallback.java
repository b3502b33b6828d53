package app.elderex.favourite;

import com.norvera.favourite.FavoriteElderexDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import r0.o_2;
import r0.r_2;
import r0.s_2;

public final class FavoriteElderexDatabaseOpenCallback extends r_2 {
    public final FavoriteElderexDatabase_Impl database;

    public FavoriteElderexDatabaseOpenCallback(FavoriteElderexDatabase_Impl databaseImpl) {
        super(1);
        this.database = databaseImpl;
    }

    public final void createAllTables(v0.a_2 db) {
        w0.c_2 sqlDb = (w0.c_2) db;
        // These columns must match onValidateSchema and the insert query exactly. A mismatch makes
        // validation fail when the database opens.
        sqlDb.j("CREATE TABLE IF NOT EXISTS `favorite_elderex` (`msg` TEXT, `id` TEXT, `id_uniuq` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `color_id` INTEGER NOT NULL)");
        // With this unique index on msg, INSERT OR REPLACE overwrites an existing favourite with
        // the same text instead of adding a duplicate. NULL msg values never collide.
        sqlDb.j("CREATE UNIQUE INDEX IF NOT EXISTS `index_favorite_elderex_msg` ON `favorite_elderex` (`msg`)");
        sqlDb.j("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The identity hash is stored verbatim. Change it only together with the schema it
        // describes.
        sqlDb.j("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f09c916028c69163ed0c3061ae53e86e')");
    }

    /**
     * The table is dropped before the callbacks hear of the destructive migration.
     */
    public final void dropAllTables(v0.a_2 db) {
        ((w0.c_2) db).j("DROP TABLE IF EXISTS `favorite_elderex`");
        List list = FavoriteElderexDatabase_Impl.getCallbacks(this.database);
        // A null callback list is skipped.
        if (list != null) {
            for (o_2 callback : (List<o_2>) list) {
                callback.onDestructiveMigration(db);
            }
        }
    }

    public final void onCreate(v0.a_2 db) {
        List list = FavoriteElderexDatabase_Impl.getCallbacksList(this.database);
        if (list != null) {
            for (o_2 callback : (List<o_2>) list) {
                callback.onCreate(db);
            }
        }
    }

    public final void onOpen(v0.a_2 db) {
        w0.c_2 sqlDb = (w0.c_2) db;
        // The database is stored before the invalidation tracker starts and before the callbacks
        // run, so both see an open database.
        FavoriteElderexDatabase_Impl.setDatabase(this.database, sqlDb);
        this.database.internalInitInvalidationTracker(db);
        List list = FavoriteElderexDatabase_Impl.getCallbackList(this.database);
        if (list != null) {
            for (o_2 callback : (List<o_2>) list) {
                callback.onOpen(db);
            }
        }
    }

    public final void onPostMigrate(v0.a_2 db) {
    }

    public final void onPreMigrate(v0.a_2 db) {
        O0.c_2.o(db);
    }

    public final s_2 onValidateSchema(v0.a_2 db) {
        // Each entry must mirror the column definitions in createAllTables.
        HashMap columns = new HashMap(4);
        columns.put("msg", new t0.a_2(0, 1, "msg", "TEXT", null, false));
        columns.put("id", new t0.a_2(0, 1, "id", "TEXT", null, false));
        columns.put("id_uniuq", new t0.a_2(1, 1, "id_uniuq", "INTEGER", null, true));
        columns.put("color_id", new t0.a_2(0, 1, "color_id", "INTEGER", null, true));
        HashSet foreignKeys = new HashSet(0);
        HashSet indices = new HashSet(1);
        indices.add(new t0.d_2("index_favorite_elderex_msg", true, Arrays.asList(new String[]{"msg"}), Arrays.asList(new String[]{"ASC"})));
        t0.e expected = new t0.e("favorite_elderex", columns, foreignKeys, indices);
        t0.e found = t0.e.a(db, "favorite_elderex");
        // On a mismatch, returns failure with both the expected and found descriptions for the
        // error message.
        if (!expected.equals(found)) {
            return new s_2("favorite_elderex(com.norvera.favourite.FavoriteElderexModel).\n Expected:\n" + expected + "\n Found:\n" + found, false);
        }
        return new s_2(null, true);
    }
}
