/*
 * Dialog button handler whose target and extra change meaning with type. For type 0, target is a
 * ChatOptionsFragment and extra is the chat-name input, and the entered name is sent to
 * UpdateChatNameJob. For any other type, target is an ActivityResultLauncher and extra is a
 * permission string to request. A mismatched pairing throws ClassCastException on click.
 */
package app.chat4;

import android.content.DialogInterface;

import app.chat2.PermissionUtils;
import com.google.android.material.textfield.TextInputEditText;
import com.beldavio.android_app.ui.chat.ChatOptionsFragment;
import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.jvm.internal.Intrinsics;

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
        switch (this.type) {
            case 0: {
                ChatOptionsFragment fragment = (ChatOptionsFragment) this.target;
                TextInputEditText chatNameInput = (TextInputEditText) this.extra;
                int defaultIndex = ChatOptionsFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(chatNameInput, "$chatNameInput");
                // The text is read once at click time, so later edits to the field do not change
                // the name the job uses.
                String chatName = String.valueOf(chatNameInput.getText());
                // The rename job waits until the fragment is at least STARTED and is cancelled
                // with the fragment's lifecycle.
                LifecycleOwnerKt.getLifecycleScope(fragment).launchWhenStarted((scope, continuation) -> new UpdateChatNameJob(fragment, chatName).invoke(continuation));
                break;
            }
            default: {
                ActivityResultLauncher launcher = (ActivityResultLauncher) this.target;
                String permission = (String) this.extra;
                String bluetoothPermission = PermissionUtils.BLUETOOTH_PERMISSION;
                Intrinsics.checkNotNullParameter(launcher, "$requestPermissionLauncher");
                Intrinsics.checkNotNullParameter(permission, "$permission");
                // The launcher delivers the grant result to whatever callback it was registered
                // with; this listener only starts the request.
                launcher.launch(permission);
            }
        }

    }
}
