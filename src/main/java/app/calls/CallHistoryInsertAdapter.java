package app.calls;

import I3.i_2;
import I3.s_2;

public final class CallHistoryInsertAdapter extends i_2 {
    @Override
    public final String b() {
        // OR REPLACE: on a constraint conflict the old row is replaced instead of the insert
        // failing.
        return "INSERT OR REPLACE INTO `call_history` (`uuid`,`user_uuid`,`number`,`contact_name`,`sip_name`,`start`,`duration`,`type`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void d(M3.f_2 statement, Object entity) {
        CallHistory callHistory = (CallHistory) entity;
        String uuid = callHistory.uuid;
        if (uuid == null) {
            statement.s0(1);
        } else {
            statement.w(1, uuid);
        }
        String userUuid = callHistory.userUuid;
        if (userUuid == null) {
            statement.s0(2);
        } else {
            statement.w(2, userUuid);
        }
        String number = callHistory.number;
        if (number == null) {
            statement.s0(3);
        } else {
            statement.w(3, number);
        }
        String contactName = callHistory.contactName;
        if (contactName == null) {
            statement.s0(4);
        } else {
            statement.w(4, contactName);
        }
        String sipName = callHistory.sipName;
        if (sipName == null) {
            statement.s0(5);
        } else {
            statement.w(5, sipName);
        }
        // The numeric fields are bound without a null check.
        statement.O(6, callHistory.start);
        statement.O(7, callHistory.duration);
        statement.O(8, callHistory.type);
    }

    public CallHistoryInsertAdapter(s_2 roomDatabase, int kind) {
        super(roomDatabase, kind);
    }
}
