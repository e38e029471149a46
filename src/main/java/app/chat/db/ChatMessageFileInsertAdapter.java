package app.chat.db;

import I3.i_2;
import I3.s_2;
import M3.f_2;
import app.chat.message.FileAttachment;

public final class ChatMessageFileInsertAdapter extends i_2 {
    @Override
    public final String b() {
        return "INSERT OR IGNORE INTO `chat_message_files` (`uuid`,`chat_message_uuid`,`index`,`name`,`content_type`,`size`,`metadata`,`downloaded`) VALUES (?,?,?,?,?,?,?,?)";
    }

    public ChatMessageFileInsertAdapter(s_2 roomDatabase, int i) {
        super(roomDatabase, i);
    }

    @Override
    public final void d(f_2 sqliteStatement, Object obj) {
        FileAttachment fileAttachment = (FileAttachment) obj;
        String str = fileAttachment.fileUuid;
        if (str == null) {
            sqliteStatement.s0(1);
        } else {
            sqliteStatement.w(1, str);
        }
        String str2 = fileAttachment.chatMessageUuid;
        if (str2 == null) {
            sqliteStatement.s0(2);
        } else {
            sqliteStatement.w(2, str2);
        }
        // fileType fills the index column.
        sqliteStatement.O(3, (long) fileAttachment.fileType);
        String str3 = fileAttachment.name;
        if (str3 == null) {
            sqliteStatement.s0(4);
        } else {
            sqliteStatement.w(4, str3);
        }
        // This bind has no null branch, so it relies on getMimeType() returning a value.
        sqliteStatement.w(5, fileAttachment.getMimeType());
        // sizeBytes is always bound, so size is never NULL.
        sqliteStatement.O(6, fileAttachment.sizeBytes);
        // path fills metadata. pending fills downloaded as 1 or 0.
        String str4 = fileAttachment.path;
        if (str4 == null) {
            sqliteStatement.s0(7);
        } else {
            sqliteStatement.w(7, str4);
        }
        sqliteStatement.O(8, fileAttachment.pending ? 1 : 0);
    }
}
