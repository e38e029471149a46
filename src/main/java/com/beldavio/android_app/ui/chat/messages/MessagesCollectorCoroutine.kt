/*
 * Binds the chat fragment's view-model flows to its views while the view lifecycle is at least
 * STARTED. Each time the view reaches STARTED, repeatOnLifecycle launches one child coroutine per
 * flow, and it cancels them all when the view falls below STARTED, so the binding is only touched
 * while the view exists. Every collector uses collectLatest, so a new value cancels any unfinished
 * handling of the previous one. The replacement collector writes an empty ChatReplacement back
 * after applying it. The message-resource collector fills the summary card and shows at most three
 * attachments.
 */
package com.beldavio.android_app.ui.chat.messages

import app.ui.sheet.ProgressAdapter
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.chat2.DateTimeUtils
import app.chat2.MessageStyler
import java.util.Date
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.chat.message.ChatMessageGroup
import app.resource.ResourceStatus
import app.chat4.ChatReplacement

/**
 * The two adapters and summaryText are only passed on to the loading helpers. Every view access
 * goes through the fragment's binding and viewModel.
 */
internal class MessagesCollectorCoroutine(
    private val fragment: ChatViewFragment,
    private val headerAdapter: ProgressAdapter,
    private val summaryText: String,
    private val sendingAdapter: ProgressAdapter
) {

    /**
     * This suspends until the view lifecycle is destroyed or the caller is cancelled, because
     * repeatOnLifecycle does not return before then.
     */
    suspend operator fun invoke() {
        val lifecycle = this.fragment.viewLifecycleOwner
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch {
                loadChatResource(this@MessagesCollectorCoroutine.fragment, this@MessagesCollectorCoroutine.headerAdapter, this@MessagesCollectorCoroutine.summaryText)
            }
            launch {
                observeLoadingState(this@MessagesCollectorCoroutine.fragment, this@MessagesCollectorCoroutine.sendingAdapter)
            }
            launch {
                val viewModel = this@MessagesCollectorCoroutine.fragment.viewModel
                viewModel.downloadingFiles.collectLatest(
                        { updateDownloadingFiles(this@MessagesCollectorCoroutine.fragment, it) }
                )
            }
            launch {
                val viewModel = this@MessagesCollectorCoroutine.fragment.viewModel
                // The indicator follows the in-flight count: 0 gives GONE and 2 gives VISIBLE.
                viewModel.sendingCount.collectLatest { count ->
                    this@MessagesCollectorCoroutine.fragment.binding!!.sendingIndicator.setVisibility(if (count > 0) View.VISIBLE else View.GONE)
                }
            }
            launch {
                val viewModel = this@MessagesCollectorCoroutine.fragment.viewModel
                viewModel.replacement.collectLatest { replacement ->
                    if (replacement.text != null) {
                        this@MessagesCollectorCoroutine.fragment.binding!!.inputBar.setText(replacement.text)
                        // The selection is set after setText because setting the text moves the
                        // cursor.
                        this@MessagesCollectorCoroutine.fragment.binding!!.inputBar.setSelection(replacement.selection)
                        val replacementViewModel = this@MessagesCollectorCoroutine.fragment.viewModel
                        replacementViewModel.replacement.value = ChatReplacement(null, 0)
                    }
                }
            }
            launch {
                val viewModel = this@MessagesCollectorCoroutine.fragment.viewModel
                val messageResource = viewModel.messageResource
                messageResource.collectLatest { resource ->
                    if (resource.data == null) {
                        this@MessagesCollectorCoroutine.fragment.binding!!.messageSummary.setVisibility(View.GONE)
                    } else {
                        this@MessagesCollectorCoroutine.fragment.binding!!.messageSummary.setVisibility(View.VISIBLE)
                        val chatMessageGroup = resource.data as ChatMessageGroup
                        val contact = chatMessageGroup.contact
                        val name = contact?.name
                        // timeText shows the contact's name, or an empty string when there is no
                        // contact or name.
                        this@MessagesCollectorCoroutine.fragment.binding!!.timeText.setText(name ?: "")
                        val context = this@MessagesCollectorCoroutine.fragment.requireContext()
                        val message = chatMessageGroup.message
                        val time = message.time
                        // A missing time leaves typingText empty instead of showing a date label.
                        val string = if (time != null) DateTimeUtils.formatDateLabel(context, Date.from(time)) else null
                        this@MessagesCollectorCoroutine.fragment.binding!!.typingText.setText(string ?: "")
                        val message2 = chatMessageGroup.message
                        val content = message2.content
                        // Empty content hides nameText and also clears it, so styled text from an
                        // earlier message does not linger.
                        if (content.length > 0) {
                            this@MessagesCollectorCoroutine.fragment.binding!!.nameText.setVisibility(View.VISIBLE)
                            val str = content
                            val styleContext = this@MessagesCollectorCoroutine.fragment.requireContext()
                            this@MessagesCollectorCoroutine.fragment.binding!!.nameText.setText(MessageStyler.applyMessageStyles(styleContext, str, false))
                        } else {
                            this@MessagesCollectorCoroutine.fragment.binding!!.nameText.setVisibility(View.GONE)
                            this@MessagesCollectorCoroutine.fragment.binding!!.nameText.setText("")
                        }
                        val fileAttachmentsList = chatMessageGroup.fileAttachments
                        // Clearing the row first keeps repeated emissions from stacking duplicate
                        // file views.
                        this@MessagesCollectorCoroutine.fragment.binding!!.actionRow.removeAllViews()
                        // At most three attachments are shown. A list of 5 adds indices 0, 1 and
                        // 2, and a list of 2 adds both.
                        if (fileAttachmentsList.size <= 3) {
                            val it = fileAttachmentsList.iterator()
                            while (it.hasNext()) {
                                this@MessagesCollectorCoroutine.fragment.addFileView(chatMessageGroup, it.next())
                            }
                        } else {
                            var i = 0
                            while (i < 3) {
                                this@MessagesCollectorCoroutine.fragment.addFileView(chatMessageGroup, fileAttachmentsList[i])
                                i++
                            }
                        }
                        // Only a SUCCESS resource triggers auto-download. Data that arrives with
                        // any other status is displayed but downloads nothing.
                        if (resource.status == ResourceStatus.SUCCESS) {
                            this@MessagesCollectorCoroutine.fragment.viewModel.autoDownloadMessageFiles(listOf(chatMessageGroup))
                        }
                    }
                }
            }
        }
    }
}
