package app.calls;

import I3.s_2;
import I3.y_2;

public final class CallHistoryDeleteByUserQuery extends y_2 {
    @Override
    public final String b() {
        // Removes every row of one user. The user uuid fills the placeholder.
        return "DELETE FROM call_history WHERE user_uuid = ?";
    }

    public CallHistoryDeleteByUserQuery(s_2 roomDatabase) {
        super(roomDatabase);
    }
}
