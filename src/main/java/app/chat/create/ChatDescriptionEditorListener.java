package app.chat.create;

import app.chat2.Logger2;

import android.view.KeyEvent;
import android.widget.TextView;

import com.beldavio.android_app.ui.chat.create.NewChatGroupDetailsFragment;

/**
 * Handles the action key of the chat description input by passing every editor action to the
 * fragment.
 */
public final class ChatDescriptionEditorListener implements TextView.OnEditorActionListener
{
    public final NewChatGroupDetailsFragment fragment;

    public ChatDescriptionEditorListener(final NewChatGroupDetailsFragment fragment)
    {
        this.fragment = fragment;
    }

    /**
     * Called when an action is being performed.
     *
     * @param view     The view that was clicked.
     * @param actionId Identifier of the action.  This will be either the
     *                 identifier you supplied, or {@link android.view.inputmethod.EditorInfo#IME_NULL
     *                 EditorInfo.IME_NULL} if being called due to the enter key being pressed.
     * @param event    If triggered by an enter key, this is the event; otherwise, this is {@code null}.
     * @return Return {@code true} if you have consumed the action, else false.
     */
    @Override
    public final boolean onEditorAction(final TextView view, final int actionId, final KeyEvent event)
    {
        final NewChatGroupDetailsFragment f = fragment;

        Logger2.INSTANCE.log(3, "NewChatGroupDetailsFragment", "chatDescriptionInput.onEditorAction()");
        f.onChatDescriptionEditorAction();

        // Always consumes the action, including an enter-key press where event is null, so no
        // default IME handling runs.
        return true;
    }
}
