/*
 * Turns an emoji picked in the panel into a reaction toggle on the currently selected message.
 */
package app.chat.compose

import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.beldavio.android_app.ui.chat.messages.ChatViewFragment
import com.vanniktech.emoji.Emoji
import com.vanniktech.emoji.listeners.OnEmojiClickListener as ChatEventListener
import kotlinx.coroutines.launch
import app.chat2.Logger2

class EmojiClickListener(val fragment: ChatViewFragment) :
    ChatEventListener {
    override fun onEmojiClick(emoji: Emoji) {
        // With no selected message, the click is ignored. An id that no longer resolves to a
        // message is logged.
        val id = fragment.selectedMessageId ?: return
        val selectedMessage = fragment.viewModel.findChatById(id)
        if (selectedMessage == null) {
            Logger2.log(
                Log.ERROR,
                "ChatViewFragment",
                "onEmojiClick(): selectedMessage is null"
            )
            return
        }

        val emojiCode = emoji.unicode
        // Runs in lifecycleScope, so the toggle is cancelled if the fragment is destroyed.
        fragment.lifecycleScope.launch {
            fragment.toggleReactionSuspend(selectedMessage, emojiCode)
        }
    }
}
