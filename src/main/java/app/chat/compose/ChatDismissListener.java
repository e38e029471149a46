/*
 * Clears the chat fragment's dialog reference when the dialog is dismissed by passing null to
 * setDialog; the fragment is fixed at construction because the field is final.
 */
package app.chat.compose;

import android.content.DialogInterface;

import com.beldavio.android_app.ui.chat.messages.ChatViewFragment;

public final class ChatDismissListener implements DialogInterface.OnDismissListener {
    public final ChatViewFragment fragment;

    public ChatDismissListener(ChatViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        ChatViewFragment fragment = this.fragment;
        fragment.setDialog(null);
    }
}
