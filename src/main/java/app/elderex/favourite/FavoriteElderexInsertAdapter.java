package app.elderex.favourite;

import r0.q_2;

public final class FavoriteElderexInsertAdapter extends r0.d_2 {
    public FavoriteElderexInsertAdapter(q_2 database) {
        super(database);
    }

    public final void bind(v0.g_2 statement, Object obj) {
        FavoriteElderexModel model = (FavoriteElderexModel) obj;
        // elderexId goes into the msg column and message into the id column. Keep this pairing in
        // step with the delete key and the unique msg index.
        String msgValue = model.elderexId;
        if (msgValue == null) {
            statement.s(1);
        } else {
            statement.k(1, msgValue);
        }
        String idValue = model.message;
        if (idValue == null) {
            statement.s(2);
        } else {
            statement.k(2, idValue);
        }
        // A uniqueId of 0 becomes NULL through nullif, so AUTOINCREMENT assigns a new key. A
        // nonzero value replaces the row with that key.
        statement.L(3, model.uniqueId);
        statement.L(4, model.colorId);
    }

    public final String createQuery() {
        return "INSERT OR REPLACE INTO `favorite_elderex` (`msg`,`id`,`id_uniuq`,`color_id`) VALUES (?,?,nullif(?, 0),?)";
    }
}
