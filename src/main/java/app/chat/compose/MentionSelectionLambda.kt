/*
 * Tracks mention typing in the chat input on each (unreadCount, cursorPos) callback, keeping the
 * last text and positions in the fragment's view model. When the text shrinks while the old cursor
 * sits inside an @-word, the whole word and its trailing separator are removed and published as a
 * ChatReplacement. Otherwise an @-word ending at the cursor starts a tag search, and any other
 * state clears mentionFlow.
 */
package app.chat.compose

import androidx.lifecycle.viewModelScope
import app.chat4.ChatReplacement
import app.chat4.TagSearchResultCollector
import com.beldavio.android_app.ui.chat.messages.ChatViewFragment
import kotlinx.coroutines.launch

internal class MentionSelectionLambda(private val fragment: ChatViewFragment) : (Int, Int) -> Unit {
    override fun invoke(
        unreadCount: Int,
        cursorPos: Int
    ) {
        val chatViewModel = fragment.viewModel
        val binding = fragment.binding!!

        val inputText = binding.inputBar.text
        // Empty input resets the stored state and the suggestions, because neither branch below
        // can apply.
        if (inputText.isEmpty()) {
            chatViewModel.inputText = inputText
            chatViewModel.unreadCount = unreadCount
            chatViewModel.pageIndex = cursorPos
            chatViewModel.mentionFlow.value = emptyList()
            return
        }

        // Text got shorter while the old cursor sat inside a mention: drop the whole mention
        if (chatViewModel.inputText.length > inputText.length && chatViewModel.pageIndex <= chatViewModel.inputText.length) {
            val oldCursorPos = chatViewModel.pageIndex
            val s = chatViewModel.inputText.removeRange(
                oldCursorPos,
                chatViewModel.inputText.length
            )
            val channelDeletionIndex = s.lastIndexOf("@")
            val channelDeletionIndexSpace = s.lastIndexOf("\n")
            val pos = s.lastIndexOf(" ")
            // Holds only when the last '@' before the old cursor comes after every space and
            // newline, so the cursor is inside an @-word. Example: old text "hi @bob x", pageIndex
            // 7, one character deleted; s is "hi @bob" and '@' at 3 follows the space at 2.
            if (channelDeletionIndexSpace <= channelDeletionIndex && pos <= channelDeletionIndex && channelDeletionIndex != -1) {
                var nextSpaceIndex =
                    chatViewModel.inputText.indexOf("\n", chatViewModel.pageIndex)
                val mentionIndex =
                    chatViewModel.inputText.indexOf(" ", chatViewModel.pageIndex)

                // Takes the space index when there is no newline or the space comes first. A result
                // of -1 then falls back to the last index.
                if (nextSpaceIndex == -1 || (mentionIndex != -1 && nextSpaceIndex >= mentionIndex)) {
                    nextSpaceIndex = mentionIndex
                }

                if (nextSpaceIndex == -1) {
                    nextSpaceIndex = chatViewModel.inputText.lastIndex
                }

                // The end index is inclusive, so the separator is removed too. In the example the
                // space at 7 ends the word, the substring is "@bob ", the stored text becomes "hi
                // x" and the replacement index is 3.
                val input = chatViewModel.inputText
                    .substring(channelDeletionIndex, nextSpaceIndex + 1)

                // Accepts '@', '#' or '|' followed by word characters; '^' matches at the
                // substring start, which is the '@'.
                val pattern = Regex("(?:^|\\s|$|\\.)[@|#][A-Za-z0-9_-]+_?[A-Za-z0-9_-]*")
                if (pattern.find(input) != null) {
                    chatViewModel.inputText = chatViewModel.inputText
                        .removeRange(channelDeletionIndex, nextSpaceIndex + 1)

                    // Returns without storing the new unreadCount and pageIndex; the replacement
                    // carries the edited text and the '@' position.
                    chatViewModel.replacement.value = ChatReplacement(chatViewModel.inputText, channelDeletionIndex)
                    return
                }
            }
        }

        chatViewModel.unreadCount = unreadCount
        chatViewModel.pageIndex = cursorPos
        if (inputText != chatViewModel.inputText) {
            chatViewModel.inputText = inputText
        }
        // The text before the cursor is searched for an open mention only when unreadCount equals
        // cursorPos.
        if (unreadCount == cursorPos) {
            val s = inputText.removeRange(cursorPos, inputText .length)
            val pos = s.lastIndexOf(" ")
            val channelDeletionIndexSpace = s.lastIndexOf("\n")
            val channelDeletionIndex = s.lastIndexOf("@")

            if (channelDeletionIndexSpace <= channelDeletionIndex && pos <= channelDeletionIndex && channelDeletionIndex != -1) {
                // The '@' must start the text or follow a space or newline: "a@b" clears the
                // suggestions, while "hey @al" with cursor 7 searches for "@al".
                val char = if (channelDeletionIndex - 1 >= 0) {
                    chatViewModel.inputText[channelDeletionIndex - 1]
                } else {
                    null
                }
                if (char == null || char == ' ' || char == '\n' || char == null) {
                    val input = s.substring(channelDeletionIndex)

                    // Runs in viewModelScope, so the search is cancelled when the view model is
                    // cleared.
                    chatViewModel.viewModelScope.launch {
                        TagSearchResultCollector(chatViewModel, input).collectTags()
                    }
                } else {
                    chatViewModel.mentionFlow.value = emptyList()
                }
            } else {
                chatViewModel.mentionFlow.value = emptyList()
            }
        } else {
            chatViewModel.mentionFlow.value = emptyList()
        }
    }
}
