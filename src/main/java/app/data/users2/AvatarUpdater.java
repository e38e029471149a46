/*
 * A reusable UPDATE that writes the avatar column of the users row whose uuid is bound second; the
 * value is bound first.
 */
package app.data.users2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class AvatarUpdater extends SharedSQLiteStatement {
    public AvatarUpdater(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "UPDATE users SET avatar = ? WHERE uuid = ?";
    }
}
