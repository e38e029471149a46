package callbacks

import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.beldavio.android_app.ui.chat.messages.ChatViewFragment
import com.vanniktech.emoji.listeners.OnEmojiPopupDismissListener
import com.vanniktech.emoji.listeners.OnEmojiPopupShownListener

/**
 * Once the reaction picker is up, the message it reacts to is scrolled into view above it.
 */
class ReactionPopupShownListener(private val fragment: ChatViewFragment) : OnEmojiPopupShownListener {
    override fun onEmojiPopupShown() {
        fragment.scrollToSelectedMessage()
    }
}

/**
 * Closing the reaction picker clears the selected message and closes the keyboard it opened on the
 * hidden reaction field.
 */
class ReactionPopupDismissListener(
    private val fragment: ChatViewFragment,
    private val context: Context,
) : OnEmojiPopupDismissListener {
    override fun onEmojiPopupDismiss() {
        fragment.setSelectedMessage(null)
        val binding = fragment.binding ?: return
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(binding.reactionFocus.windowToken, 0)
    }
}
