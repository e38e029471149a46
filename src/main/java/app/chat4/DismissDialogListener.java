/*
 * Each type value ends by cancelling the clicked dialog. The type only decides whether a static
 * value from ChatOptionsFragment or PermissionUtils is read first, and the clicked button index is
 * ignored.
 */
package app.chat4;

import android.content.DialogInterface;

import app.chat2.PermissionUtils;
import com.beldavio.android_app.ui.chat.ChatOptionsFragment;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public final int type;

    public DismissDialogListener(int type) {
        this.type = type;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (this.type) {
            case 0:
                int defaultIndex = ChatOptionsFragment.DEFAULT_INDEX;
                dialog.cancel();
                break;
            case 1:
                dialog.cancel();
                break;
            default:
                String permission = PermissionUtils.BLUETOOTH_PERMISSION;
                dialog.cancel();

        }
    }
}
