package app.elderex.favourite;

import r0.q_2;
import r0.y_2;

/**
 * Deletes every row whose id equals the bound value. id is not unique, so several rows can go at
 * once.
 */
public final class FavoriteElderexDeleteQuery extends y_2 {
    public FavoriteElderexDeleteQuery(q_2 database) {
        super(database);
    }

    public final String createQuery() {
        return "DELETE FROM favorite_elderex WHERE id = ?";
    }
}
