package app.chat.compose

import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.beldavio.android_app.ui.chat.messages.ChatViewFragment
import app.spans.Emoji
import app.ui.events.ChatEventListener
import kotlinx.coroutines.launch
import utils.Logger2

class EmojiClickListener(val fragment: ChatViewFragment) :
    ChatEventListener {
    override fun handleEvent(emoji: Emoji) {
        // With no selected message, the click is ignored.
        val id = fragment.selectedMessageId ?: return
        val selectedMessage = fragment.viewModel.findMessage(id)
        // The selected message may no longer be found; this is logged and the click dropped.
        if (selectedMessage == null) {
            Logger2.log(
                Log.ERROR,
                "ChatViewFragment",
                "onEmojiClick(): selectedMessage is null"
            )
            return
        }

        val emojiCode = emoji.unicode
        // toggleReaction suspends, so it runs in the fragment's lifecycle scope.
        fragment.lifecycleScope.launch {
            fragment.toggleReaction(selectedMessage, emojiCode)
        }
    }
}
