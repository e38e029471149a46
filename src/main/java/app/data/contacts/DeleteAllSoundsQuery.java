package app.data.contacts;

import I3.s_2;
import I3.y_2;

/**
 * Reusable statement that empties the sounds table and binds no parameters.
 */
public final class DeleteAllSoundsQuery extends y_2 {
    public DeleteAllSoundsQuery(s_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        return "DELETE FROM sounds";
    }
}
