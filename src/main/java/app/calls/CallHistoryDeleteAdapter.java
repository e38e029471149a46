package app.calls;

import I3.i_2;
import I3.s_2;

public final class CallHistoryDeleteAdapter extends i_2 {
    @Override
    public final String b() {
        return "DELETE FROM `call_history` WHERE `uuid` = ?";
    }

    @Override
    public final void d(M3.f_2 statement, Object entity) {
        String uuid = ((CallHistory) entity).uuid;
        if (uuid == null) {
            statement.s0(1);
        } else {
            statement.w(1, uuid);
        }
    }

    public CallHistoryDeleteAdapter(s_2 roomDatabase, int kind) {
        super(roomDatabase, kind);
    }
}
