/*
 * Passes a dialog's cancel event to the chat fragment given at construction, so that fragment's
 * onDialogCanceled runs each time the dialog is cancelled.
 */
package app.chat.compose;

import android.content.DialogInterface;

import com.beldavio.android_app.ui.chat.messages.ChatViewFragment;

public final class ChatCancelListener implements DialogInterface.OnCancelListener {
    public final ChatViewFragment fragment;

    public ChatCancelListener(ChatViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        ChatViewFragment fragment = this.fragment;
        fragment.onDialogCanceled();
    }
}
