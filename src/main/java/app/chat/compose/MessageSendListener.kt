/*
 * Checks a composed message against the chat's content capabilities, then sends it. A text-only
 * message is inserted into the adapter at once, with a date header when needed. It is then sent as
 * a SendMessageRequest, or queued when the service has no session. A message with files goes
 * through the view model's sendFileMessage in a coroutine, with no local copy, and a failure shows
 * a snackbar. onSubmit returns false to reject the input and true once sending has started.
 */
package app.chat.compose

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import app.chat.contact.ChatContact
import app.chat.contact.ContentCapabilities
import app.chat.message.ChatMessage
import app.chat.message.ChatMessageBuilder
import app.chat.message.ChatMessageGroup
import com.google.android.material.snackbar.Snackbar
import com.beldavio.android_app.R
import com.beldavio.android_app.bifrost.messages.SendMessageRequest
import com.beldavio.android_app.ui.chat.messages.ChatMessageAdapter
import com.beldavio.android_app.ui.chat.messages.ChatViewFragment
import com.beldavio.android_app.utils.FileUtils
import com.beldavio.android_app.widgets.ChatMessageInput
import kotlinx.coroutines.launch
import app.chat2.DateTimeUtils

class MessageSendListener(val fragment: ChatViewFragment) : ChatMessageInput.SubmitListener {
    override fun onSubmit(input: ChatMessageBuilder): Boolean {
        val chat = fragment.viewModel.getChatStatus()

        // Each false return rejects the submission before anything is shown or sent. ZERO_LIMIT
        // rejects every input.
        if (chat == ContentCapabilities.ZERO_LIMIT) {
            return false
        }

        val text = input.content
        if (!chat.isValidLength(text)) {
            return false
        }

        val files = input.files
        if (!chat.supportsFiles && files.isNotEmpty()) {
            return false
        }


        val replyTo = input.quotedMessage
        if (!chat.supportsReplies && replyTo != null) {
            return false
        }


        val userId = fragment.viewModel.localUserId
        val chatId = fragment.viewModel.chatId


        val presentationContent = fragment.viewModel.replaceMentionTags(text)
        // The local copy is built from the mention-replaced text and tagged with the user's own
        // contact under the "me" label.
        val chatMessage = ChatMessage("", chatId, userId, "", "", presentationContent)
        val groupMessage = ChatMessageGroup(chatMessage).also {
            it.contact = ChatContact(userId, userId, fragment.getString(R.string.me), null, true)
            chatMessage.replyToUuid = input.quotedMessage?.messageUuid
            it.selected = false
        }


        // The list is newest-first, so index 0 holds the latest entry. New items are always
        // inserted there.
        if (files.isEmpty()) {

            val adapter = fragment.messagesAdapter
            val newFirstItem = chatMessage.time
            // Example: if the item at index 0 is a message sent yesterday, isNewDay is true, so a
            // header and the message are both inserted. The same happens when the list is empty or
            // index 0 is not a ChatMessageGroup.
            val oldFirstItem = if (adapter.items.size > 0) adapter.items[0].value else null
            // A date header is inserted unless the newest message is from the same day
            val isNewDay = !(oldFirstItem is ChatMessageGroup &&
                DateTimeUtils.isSameDay(newFirstItem, oldFirstItem.message.time))
            if (isNewDay) {
                adapter.items.add(
                    0,
                    ChatMessageAdapter.AdapterItem(newFirstItem, null)
                )
            }
            adapter.items.add(
                0,
                ChatMessageAdapter.AdapterItem(
                    groupMessage,
                    ""
                )
            )

            // The header is inserted at 0, then the message at 0. That leaves the message at 0 and
            // the header at 1, so one range starting at 0 covers both.
            adapter.notifyItemRangeInserted(0, if (isNewDay) 2 else 1)
            fragment.binding!!.messages.scrollToPosition(0)
        }

        if (files.isEmpty()) {
            val viewModel = fragment.viewModel
            val message = input.content
            val replyToUuid = input.quotedMessage?.messageUuid
            val content = viewModel.replaceMentionTags(message)
            val requestChatId = viewModel.chatId
            val senderId = viewModel.chatType
            val client = viewModel.chatService
            val request = SendMessageRequest(client.session, requestChatId, senderId, content, replyToUuid)
            // Without a session the request is queued until the connection is up
            if (client.session == null) {
                client.pendingRequests[request.id] = request
            } else {
                client.sendRequest(request)
            }
        } else {
            val text = input.content
            val replyToUuid = input.quotedMessage?.messageUuid
            // The text and quoted message are read before the coroutine starts, so the upload uses
            // the input as it was at submit time.
            fragment.lifecycleScope.launch {
                val result = fragment.viewModel.sendFileMessage(text, files, replyToUuid)
                result.onFailure {
                    // withStarted holds the snackbar back until the fragment is started, since the
                    // upload may finish while it is in the background.
                    fragment.withStarted {
                        val errorRes = when (it) {
                            is FileUtils.FileTooLargeException -> R.string.upload_file_too_large_error
                            else -> R.string.upload_unknown_error
                        }
                        Snackbar.make(
                            fragment.binding!!.emojiPanel,
                            errorRes,
                            Snackbar.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }

        // True only means the input was accepted. The send itself may still fail later.
        return true
    }
}
