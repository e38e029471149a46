/*
 * Chat composer view that inflates its own layout and keeps a ChatMessageBuilder draft in step
 * with the text field. It shows or hides the send, voice-note, camera and attachment buttons to
 * match the draft and the current ContentCapabilities. Each text change writes the draft content,
 * calls refreshButtons and restarts the Poller's stop timer, and the typing listener gets onStart
 * only when the poller goes from not running to running. Setting contentCapabilities replaces the
 * edit text's length filter, and setQuotedMessage only acts when replies are supported. The
 * submit, attachments, voice-note and camera listeners are plain fields for outside code to set.
 */
package com.beldavio.android_app.widgets

import app.resource.Poller
import androidx.core.content.ContextCompat
import app.chat.contact.ContentCapabilities
import app.chat.message.ChatMessageBuilder
import app.chat.message.QuotedMessageDetails
import com.beldavio.android_app.widgets.QuoteCloseClick as ClickForwarder
import app.chat2.MessageStyler
import androidx.viewbinding.ViewBindings
import androidx.core.view.inputmethod.InputConnectionCompat
import com.beldavio.android_app.widgets.InputButtonClick as ClickRelay
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.ChatMessageInputBinding
import com.beldavio.android_app.widgets.InputButtonClick as r_2
import java.util.concurrent.Future
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import com.beldavio.android_app.widgets.InputButtonClick as ClickDispatcher
import com.beldavio.android_app.widgets.InputButtonClick as ClickHandler

class ChatMessageInput : ConstraintLayout, TextWatcher, View.OnFocusChangeListener {
    interface SubmitListener {
        fun onSubmit(message: ChatMessageBuilder): Boolean
    }

    interface AttachmentsListener {
        fun onAttachmentsRequested()
    }

    interface VoiceNoteListener {
        fun onVoiceNoteRequested()
    }

    interface CameraListener {
        fun onCameraRequested()
    }

    /**
     * Holds the inflated children; it is built in the constructor once every required view has
     * been found.
     */
    val binding: ChatMessageInputBinding
    /**
     * The draft being composed. onTextChanged copies the edit text into content; removeFile
     * changes files and setQuotedMessage changes quotedMessage.
     */
    var inputState: ChatMessageBuilder
    /**
     * Poller behind the typing notifications; onTextChanged works its task, timer and running flag
     * directly.
     */
    val typingDetector: Poller

    /**
     * Starts at ZERO_LIMIT. The setter replaces all of the edit text's filters with one
     * LengthFilter of maxLength, or with none when maxLength is null. Buttons are refreshed only
     * while the edit text is visible.
     */
    var contentCapabilities: ContentCapabilities = ContentCapabilities.ZERO_LIMIT
        set(contentCapabilities) {
            field = contentCapabilities
            val contentLength = contentCapabilities.maxLength
            val filters: Array<InputFilter> =
                if (contentLength != null) arrayOf(InputFilter.LengthFilter(contentLength)) else arrayOf()
            binding.messageEditText.setFilters(filters)
            if (binding.messageEditText.visibility == VISIBLE) {
                refreshButtons()
            }
        }

    /**
     * Last focus state seen by onFocusChange, used to spot the move from focused to unfocused.
     */
    private var hasFocus: Boolean
    var submitListener: SubmitListener? = null
    var attachmentsListener: AttachmentsListener? = null
    var voiceNoteListener: VoiceNoteListener? = null
    var cameraListener: CameraListener? = null

    /**
     * Inflates the layout into this view and looks up each child. A missing id throws
     * NullPointerException with the resource name, and two of the views are only checked for
     * presence, not kept. inputState and typingDetector are created before the watchers are
     * attached because onTextChanged uses both. setText("") then runs onTextChanged once, which
     * empties the draft content, stops the poller and lays out the buttons for the current
     * capabilities.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : super(
        context,
        attributeSet,
        DEFAULT_FLAGS
    ) {
        hasFocus = false
        LayoutInflater.from(context).inflate(2131558638, this)
        // Look up the inflated child views; a missing one means a broken layout.
        val attachmentButton = ViewBindings.findChildViewById(this, 2131362012) as ImageButton?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131362012))
        val cameraButton = ViewBindings.findChildViewById(this, 2131362069) as ImageButton?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131362069))
        val closeButton = ViewBindings.findChildViewById(this, 2131362071) as ImageButton?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131362071))
        ViewBindings.findChildViewById(this, 2131362087) as ConstraintLayout?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131362087))
        val inputContainer = ViewBindings.findChildViewById(this, 2131362311) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131362311))
        ViewBindings.findChildViewById(this, 2131362386) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131362386))
        val messageEditText = ViewBindings.findChildViewById(this, 2131362506) as FileSupportEditText?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131362506))
        val replyToName = ViewBindings.findChildViewById(this, 2131362651) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131362651))
        val replyToContent = ViewBindings.findChildViewById(this, 2131362652) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131362652))
        val replyTo = ViewBindings.findChildViewById(this, 2131362677) as ConstraintLayout?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131362677))
        val sendButton = ViewBindings.findChildViewById(this, 2131362727) as ImageButton?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131362727))
        val voiceNoteButton = ViewBindings.findChildViewById(this, 2131362935) as ImageButton?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131362935))
        binding = ChatMessageInputBinding(
            this,
            attachmentButton,
            cameraButton,
            closeButton,
            inputContainer,
            messageEditText,
            replyToName,
            replyToContent,
            replyTo,
            sendButton,
            voiceNoteButton
        )
        inputState = ChatMessageBuilder()
        typingDetector = Poller()
        messageEditText.setOnFocusChangeListener(this)
        messageEditText.addTextChangedListener(this)
        messageEditText.setText("")
        sendButton.setOnClickListener(
            ClickHandler(
                11,
                this
            )
        )
        attachmentButton.setOnClickListener(
            ClickDispatcher(
                7,
                this
            )
        )
        cameraButton.setOnClickListener(
            ClickRelay(
                8,
                this
            )
        )
        voiceNoteButton.setOnClickListener(
            r_2(
                12,
                this
            )
        )
        closeButton.setOnClickListener(
            ClickForwarder(
                8,
                this
            )
        )
    }

    /**
     * Passed on to FileSupportEditText, which sends images committed by the keyboard to this
     * listener.
     */
    fun setOnCommitContentListener(onCommitContentListener: InputConnectionCompat.OnCommitContentListener?) {
        binding.messageEditText.setOnCommitContentListener(onCommitContentListener)
    }

    /**
     * Passed on to the edit text, which calls it after every selection change with the new start
     * and end.
     */
    fun setOnSelectionChangedCallback(onSelectionChangedCallback: Function2<Int, Int, Unit>) {
        binding.messageEditText.setOnSelectionChangedCallback(onSelectionChangedCallback)
    }

    override fun afterTextChanged(s: Editable) {
    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
    }

    /**
     * Reads the draft rather than the edit text; the two match because onTextChanged copies every
     * change.
     */
    val text: String
        get() = inputState.content

    /**
     * Whether send is enabled, and its tint, follow isValidLength for the draft content.
     * Visibility follows what the draft holds: non-empty text or any attached file shows send and
     * hides voice note. Otherwise, voice note shows only when files are supported. So send can be
     * visible but disabled, for example when a file is attached and the text fails isValidLength.
     * Camera and attachment buttons depend only on supportsFiles.
     */
    fun refreshButtons() {
        val valid: Boolean = contentCapabilities.isValidLength(inputState.content)
        binding.sendButton.setEnabled(valid)
        binding.sendButton.setImageTintList(
            if (valid) {
                ContextCompat.getColorStateList(getContext(), 2131099720)
            } else {
                ContextCompat.getColorStateList(getContext(), 2131099823)
            }
        )
        if (inputState.content.length > 0 || !inputState.files.isEmpty()) {
            binding.sendButton.setVisibility(View.VISIBLE)
            binding.voiceNoteButton.setVisibility(View.GONE)
        } else {
            binding.sendButton.setVisibility(View.GONE)
            binding.voiceNoteButton.setVisibility(
                if (contentCapabilities.supportsFiles) View.VISIBLE else View.GONE
            )
        }
        binding.cameraButton.setVisibility(if (contentCapabilities.supportsFiles) View.VISIBLE else View.GONE)
        binding.attachmentButton.setVisibility(if (contentCapabilities.supportsFiles) View.VISIBLE else View.GONE)
    }

    /**
     * Stops the poller only when focus goes from true to false. It then passes the event to any
     * listener set on this whole view, giving this view rather than the edit text as the source.
     */
    override fun onFocusChange(view: View, focused: Boolean) {
        if (hasFocus && !focused) {
            typingDetector.stop()
        }
        hasFocus = focused
        val focusListener: OnFocusChangeListener? = onFocusChangeListener
        focusListener?.onFocusChange(this, focused)
    }

    /**
     * charSequence is the whole new text, so it replaces the draft content instead of applying a
     * change.
     */
    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        inputState.content = charSequence.toString()
        refreshButtons()
        if (charSequence.length == 0) {
            typingDetector.stop()
        } else {
            // Restart the stop timer and report typing once per burst.
            val scheduledFuture: Future<*>? = typingDetector.scheduledTask
            if (scheduledFuture != null) {
                // Cancelling the pending stop pushes it back on every keystroke. For example, with
                // a 3000 ms timeout, keystrokes at 0 and 2000 ms leave a single stop scheduled at
                // 5000 ms.
                scheduledFuture.cancel(true)
            }
            val milliseconds: TimeUnit = TimeUnit.MILLISECONDS
            val executor: ScheduledExecutorService = typingDetector.executor
            val stopAction = typingDetector.stopAction
            val timeoutMillis: Long = typingDetector.timeoutMillis
            typingDetector.scheduledTask =
                executor.schedule(stopAction, timeoutMillis, milliseconds)
            // compareAndSet lets only the keystroke that finds running false schedule the poll
            // task and call onStart. Later keystrokes skip this block until running is false
            // again.
            if (typingDetector.running.compareAndSet(false, true)) {
                executor.schedule(
                    typingDetector.pollTask,
                    timeoutMillis,
                    milliseconds
                )
                val listener: Poller.Listener? = typingDetector.listener
                listener?.onStart()
            }
        }
    }

    /**
     * When replies are unsupported, this returns at once and the draft's quote stays as it is. A
     * null quote clears both reply texts; otherwise the content is styled by MessageStyler and the
     * sender's name is shown. The reply bar gets visibility 0 (VISIBLE) when a quote is set and 8
     * (GONE) when it is cleared.
     */
    fun setQuotedMessage(quotedMessageDetails: QuotedMessageDetails?) {
        if (!contentCapabilities.supportsReplies) {
            return
        }
        inputState.quotedMessage = quotedMessageDetails
        var i = 0
        if (quotedMessageDetails == null) {
            binding.replyToContent.setText(null)
            binding.replyToName.setText(null as CharSequence?)
        } else {
            val textView: TextView = binding.replyToContent
            textView.setText(
                MessageStyler.applyMessageStyles(
                    getContext(),
                    quotedMessageDetails.content,
                    false
                )
            )
            val fromName = quotedMessageDetails.fromName
            binding.replyToName.setText(fromName)
        }
        val viewGroup: ConstraintLayout = binding.replyTo
        if (inputState.quotedMessage == null) {
            i = 8
        }
        viewGroup.setVisibility(i)
    }

    fun setSelection(position: Int) {
        binding.messageEditText.setSelection(position)
    }

    fun setText(charSequence: CharSequence) {
        binding.messageEditText.setText(charSequence)
    }

    /**
     * Drops the draft's file with the given id (the tag of a file chip's remove button).
     */
    fun removeFile(id: Any?) {
        // Removes every file whose uuid equals id, so all files sharing that id go. An id that
        // matches nothing leaves the list unchanged, but the buttons are still refreshed.
        inputState.files.removeAll { it.uuid == id }
        refreshButtons()
    }

    /**
     * Stored on the poller, whose onStart is called from onTextChanged.
     */
    fun setTypingListener(listener: Poller.Listener?) {
        typingDetector.listener = listener
    }

    companion object {
        /**
         * Passed as defStyleAttr in the constructor; 0 means no default style attribute.
         */
        const val DEFAULT_FLAGS: Int = 0
        const val FLAGS = 0
    }
}
