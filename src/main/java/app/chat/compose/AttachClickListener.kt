/*
 * Opens the fragment's file picker for any content type when the chat input requests attachments.
 */
package app.chat.compose

import com.beldavio.android_app.ui.chat.messages.ChatViewFragment
import com.beldavio.android_app.widgets.ChatMessageInput

class AttachClickListener(val fragment: ChatViewFragment) :
    ChatMessageInput.AttachmentsListener {
    override fun onAttachmentsRequested() {
        fragment.pickFilesLauncher.launch("*/*")
    }

}
