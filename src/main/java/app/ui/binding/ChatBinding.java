package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vanniktech.emoji.EmojiEditText;
import com.beldavio.android_app.widgets.ChatMessageInput;
import com.beldavio.android_app.widgets.MessagesList;

import viewbinding.ViewProvider;

/**
 * Views of the chat screen under a ConstraintLayout root. Two ComposeView hosts sit beside classic
 * views, and newCall is the binding of a nested layout.
 */
public final class ChatBinding implements ViewProvider {
    public final LinearLayout actionsLayout;
    public final TextView statusText;
    public final ChatMessageInput messageInput;
    public final ConstraintLayout inputLayout;
    public final TextView infoText;
    public final EmojiEditText emojiEditText;
    public final ConstraintLayout editLayout;
    public final TextView footerText;
    public final MessagesList messagesList;
    public final NewCallBinding newCall;
    public final TextView titleText;
    public final ComposeView topComposeView;
    public final ComposeView bottomComposeView;
    public final ConstraintLayout root;

    /**
     * Parameter order differs from field order, so callers should match arguments by type and name
     * rather than by position.
     */
    public ChatBinding(ConstraintLayout constraintLayout, MessagesList messagesList, NewCallBinding newCallBinding, TextView titleText, LinearLayout linearLayout, TextView statusText, ChatMessageInput chatMessageInput, ConstraintLayout inputLayout, TextView infoText, EmojiEditText emojiEditText, ConstraintLayout editLayout, TextView footerText, ComposeView topComposeView, ComposeView bottomComposeView) {
        this.root = constraintLayout;
        this.messagesList = messagesList;
        this.newCall = newCallBinding;
        this.titleText = titleText;
        this.actionsLayout = linearLayout;
        this.statusText = statusText;
        this.messageInput = chatMessageInput;
        this.inputLayout = inputLayout;
        this.infoText = infoText;
        this.emojiEditText = emojiEditText;
        this.editLayout = editLayout;
        this.footerText = footerText;
        this.topComposeView = topComposeView;
        this.bottomComposeView = bottomComposeView;
    }

    @Override
    public final View getRoot() {
        // Always the ConstraintLayout passed first to the constructor.
        return this.root;
    }
}
