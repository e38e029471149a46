package app.chat.db;

import I3.s_2;
import I3.y_2;

public final class DeleteReactionStatement extends y_2 {
    @Override
    public final String b() {
        // Deleting an unknown uuid removes nothing and is not an error.
        return "DELETE FROM chat_message_reactions WHERE uuid = ?";
    }

    public DeleteReactionStatement(s_2 roomDatabase) {
        super(roomDatabase);
    }
}
