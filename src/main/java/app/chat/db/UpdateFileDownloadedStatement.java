package app.chat.db;

import I3.s_2;
import I3.y_2;

public final class UpdateFileDownloadedStatement extends y_2 {
    @Override
    public final String b() {
        // A uuid that matches no file updates no row and is not an error.
        return "UPDATE chat_message_files SET downloaded = ? WHERE uuid = ?";
    }

    public UpdateFileDownloadedStatement(s_2 roomDatabase) {
        super(roomDatabase);
    }
}
