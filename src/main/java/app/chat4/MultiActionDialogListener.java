package app.chat4;

import android.content.DialogInterface;

import app.chat2.PermissionUtils;
import com.google.android.material.textfield.TextInputEditText;
import com.beldavio.android_app.ui.chat.ChatOptionsFragment;

public final class MultiActionDialogListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Object target;
    public final Object extra;

    public MultiActionDialogListener(Object target, int type, Object extra) {
        this.type = type;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // type fixes how target and extra are read. 0 expects a ChatOptionsFragment with its name
        // field, and any other value expects a launcher with a permission string. A mismatch
        // throws ClassCastException.
        switch (this.type) {
            case 0: {
                ChatOptionsFragment fragment = (ChatOptionsFragment) this.target;
                TextInputEditText chatNameInput = (TextInputEditText) this.extra;
                int defaultIndex = ChatOptionsFragment.DEFAULT_INDEX;
                gc.l_2.f(fragment, "this$0");
                gc.l_2.f(chatNameInput, "$chatNameInput");
                // The text is sent as typed, with no trimming or empty check, so a blank field
                // submits a blank name.
                String chatName = String.valueOf(chatNameInput.getText());
                I0.l0_2.k(fragment).c(new UpdateChatNameJob(fragment, chatName, null));
                break;
            }
            default: {
                f.c_2 launcher = (f.c_2) this.target;
                String permission = (String) this.extra;
                String bluetoothPermission = PermissionUtils.BLUETOOTH_PERMISSION;
                gc.l_2.f(launcher, "$requestPermissionLauncher");
                gc.l_2.f(permission, "$permission");
                launcher.a(permission);
            }
        }

    }
}
