package app.elderex.favourite;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class FavoriteElderexInsertAdapter extends EntityInsertionAdapter {
    public FavoriteElderexInsertAdapter(RoomDatabase database) {
        super(database);
    }

    public final void bind(SupportSQLiteStatement statement, Object entity) {
        FavoriteElderexModel model = (FavoriteElderexModel) entity;
        // text goes into the msg column and key into the id column. Keep this pairing in
        // step with the delete key and the unique msg index.
        String msgValue = model.text;
        if (msgValue == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, msgValue);
        }
        String idValue = model.key;
        if (idValue == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, idValue);
        }
        // A uniqueId of 0 becomes NULL through nullif, so AUTOINCREMENT assigns a new key. A
        // nonzero value replaces the row with that key.
        statement.bindLong(3, model.uniqueId);
        statement.bindLong(4, model.colorId);
    }

    public final String createQuery() {
        return "INSERT OR REPLACE INTO `favorite_elderex` (`msg`,`id`,`id_uniuq`,`color_id`) VALUES (?,?,nullif(?, 0),?)";
    }
}
