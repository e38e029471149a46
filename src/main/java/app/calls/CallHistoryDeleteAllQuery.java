package app.calls;

import I3.s_2;
import I3.y_2;

public final class CallHistoryDeleteAllQuery extends y_2 {
    @Override
    public final String b() {
        // Has no WHERE clause, so it empties the table for all users.
        return "DELETE FROM call_history";
    }

    public CallHistoryDeleteAllQuery(s_2 roomDatabase) {
        super(roomDatabase);
    }
}
