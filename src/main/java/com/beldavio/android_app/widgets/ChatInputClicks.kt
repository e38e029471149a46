package com.beldavio.android_app.widgets

import android.view.View
import app.chat.message.ChatMessageBuilder

/**
 * The buttons of the chat input bar; kind picks the button: 11 send, 7 attach files, 8 camera,
 * 12 voice note.
 */
class InputButtonClick(private val kind: Int, private val input: ChatMessageInput) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            11 -> {
                // The draft is cleared only when the listener accepts it; a rejected send keeps the
                // text, files and quote.
                val submitListener = input.submitListener
                if (submitListener != null && submitListener.onSubmit(input.inputState)) {
                    input.inputState = ChatMessageBuilder()
                    input.binding.messageEditText.setText("")
                    input.binding.filesContainer.removeAllViews()
                    input.setQuotedMessage(null)
                }
                // Typing ends with every send click, accepted or not.
                input.typingDetector.stop()
            }
            7 -> input.attachmentsListener?.onAttachmentsRequested()
            8 -> input.cameraListener?.onCameraRequested()
            12 -> input.voiceNoteListener?.onVoiceNoteRequested()
        }
    }
}

/**
 * The close button of the reply preview drops the quoted message.
 */
class QuoteCloseClick(private val kind: Int, private val input: ChatMessageInput) : View.OnClickListener {
    override fun onClick(view: View) {
        input.setQuotedMessage(null)
    }
}
