package app.data.contacts;

import I3.s_2;
import I3.y_2;

/**
 * Reusable delete of every sound of one user, with user_uuid bound as parameter 1.
 */
public final class DeleteSoundsByUserUuidQuery extends y_2 {
    public DeleteSoundsByUserUuidQuery(s_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        return "DELETE FROM sounds WHERE user_uuid = ?";
    }
}
