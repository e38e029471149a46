/*
 * Drives the chat screen from the view model's chat resource. Each emission updates the input
 * bar's capabilities and the progress spinner, and requests quoted messages that are missing. It
 * then diffs first the member ids and then the display items, with date separators, into the
 * shared messages adapter, and keeps the list at the bottom if it was there. Once the load
 * succeeds, it works out and caches an unread count for the remote user, queues a read
 * notification when that count is nonzero, and starts auto-downloads.
 */
package com.beldavio.android_app.ui.chat.messages

import androidx.recyclerview.widget.DiffUtil
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.beldavio.android_app.workers.chat.NotifyChatReadWorker
import app.chat2.DateTimeUtils
import kotlinx.coroutines.flow.collectLatest
import app.ui.sheet.ProgressAdapter
import app.resource.ResourceStatus

internal suspend fun loadChatResource(
        fragment: ChatViewFragment,
        progressAdapter: ProgressAdapter,
        currentUserId: String
    ) {
        // collectLatest cancels work still running for an older emission when a newer one arrives,
        // and emissions without data are skipped.
        fragment.viewModel.chatResource.collectLatest { resource ->
            val chat = resource.data ?: return@collectLatest

            // Update content capabilities from thread data
            val binding = fragment.binding!!
            binding.inputBar.contentCapabilities = chat.thread.rateLimit

            // Update progress spinner
            val isLoading = resource.status == ResourceStatus.LOADING
            // The spinner is refreshed only when its visibility actually flips, not on every
            // emission.
            if (progressAdapter.visible != isLoading) {
                progressAdapter.visible = isLoading
                progressAdapter.refresh()
            }

            val chatMessages = chat.messageFlow.value
            // An empty list while loading returns early, so the adapter keeps its current items
            // and is not cleared in the middle of a load.
            if (chatMessages.isEmpty() && resource.status == ResourceStatus.LOADING) {
                return@collectLatest
            }

            // Download references of replies that aren't present locally
            if (resource.status != ResourceStatus.LOADING) {
                // A reply with a replyToUuid but no quote points to a message that is not held
                // locally; fetches wait until loading has ended.
                for (group in chatMessages) {
                    if (group.message.replyToUuid != null && group.quote == null) {
                        fragment.viewModel.downloadMessage(group.message.replyToUuid!!)
                    }
                }
            }

            // Record scroll position of recycler view
            val wasScrolledToBottom = binding.messages.firstVisibleItem <= 0

            // Update member ids in adapter
            val adapter = fragment.messagesAdapter
            // Only the other members are kept; members {A, B, me} give {A, B}.
            val otherMembers = chat.members.map { it.uuid }.filter { it != currentUserId }.toSet()
            // The diff is calculated while adapter.memberIds still holds the old set, and the new
            // set is stored before the updates are dispatched.
            val memberResult = DiffUtil.calculateDiff(MessageDiffCallback(adapter, otherMembers))
            adapter.memberIds = otherMembers
            memberResult.dispatchUpdatesTo(adapter)

            val items = chatMessages.toMutableList()

            // Reverse list when selection is enabled
            if (adapter.selectionEnabled) {
                // With selection enabled, the display order is reversed before the separators are
                // built.
                items.reverse()
            }

            // Compute display items with date separators for DiffUtil
            val displayItems = buildList {
                if (items.isNotEmpty()) {
                    // A separator carrying the earlier message's time follows the last message of
                    // each day, and one follows the final message. Separators have a null key. For
                    // example, m1 and m2 on day 1 and m3 on day 2 give m1, m2, sep(m2 time), m3,
                    // sep(m3 time).
                    var previous = items[0]
                    add(ChatMessageAdapter.AdapterItem(previous, previous.message.uuid))
                    for (i in 1 until items.size) {
                        val current = items[i]
                        val currentMessage = current.message
                        if (!DateTimeUtils.isSameDay(currentMessage.time, previous.message.time)) {
                            add(ChatMessageAdapter.AdapterItem(previous.message.time, null))
                        }
                        add(ChatMessageAdapter.AdapterItem(current, currentMessage.uuid))
                        previous = current
                    }
                    add(ChatMessageAdapter.AdapterItem(previous.message.time, null))
                }
            }

            // Apply DiffUtil update
            val diffResult = DiffUtil.calculateDiff(ItemDiffCallback(adapter, displayItems))
            // The diff compares against the adapter's old items, so the new list is assigned only
            // after calculateDiff and before dispatch.
            adapter.items = ArrayList(displayItems)
            diffResult.dispatchUpdatesTo(adapter)

            // Keep the list at the bottom if it was there before
            if (wasScrolledToBottom) {
                // wasScrolledToBottom was read before any adapter change, so a first visible item
                // of 0 or less means the view was at the bottom.
                fragment.binding!!.messages.scrollToBottom()
            }

            // Notify read state and auto-download file attachments
            if (resource.status == ResourceStatus.SUCCESS) {
                val remoteUuid = chat.thread.userUuid
                if (remoteUuid.isNotEmpty()) {
                    // The count is computed once per remote user and reused from chat.cache on
                    // later emissions.
                    var unread = chat.cache[remoteUuid] as Int?
                    if (unread == null) {
                        unread = 0
                        // Count from the newest message until one from or read by the remote user
                        for (messageGroup in chat.messageFlow.value) {
                            // The walk skips messages that have a readTime and stops at the first
                            // message from the remote user or read by them. With x and y unread
                            // followed by z from the remote user, the count is 2.
                            if (messageGroup.message.readTime != null) {
                                continue
                            }
                            if (messageGroup.message.from == remoteUuid) {
                                break
                            }
                            var hasRead = false
                            for (read in messageGroup.reads) {
                                if (read.contactUuid == remoteUuid) {
                                    hasRead = true
                                    break
                                }
                            }
                            if (hasRead) {
                                break
                            }
                            unread++
                        }
                        chat.cache[remoteUuid] = unread
                    }
                    if (unread != 0) {
                        val localUuid = fragment.viewModel.localUserId
                        val cm = fragment.viewModel.chatRepository
                        val chatUuid = chat.thread.uuid
                        val ctx = cm.appContext
                        // The unique name is per local user and chat. APPEND_OR_REPLACE chains the
                        // request after any pending one, and it runs only when a network
                        // connection is available.
                        WorkManager.getInstance(ctx).enqueueUniqueWork(
                            "NOTIFY_CHAT_READ:$localUuid:$chatUuid",
                            ExistingWorkPolicy.APPEND_OR_REPLACE,
                            OneTimeWorkRequestBuilder<NotifyChatReadWorker>()
                                .setInputData(
                                    workDataOf(
                                        "USER_UUID" to localUuid,
                                        "CHAT_UUID" to chatUuid,
                                        "READ_AT" to System.currentTimeMillis()
                                    )
                                )
                                .setConstraints(
                                    Constraints.Builder()
                                        .setRequiredNetworkType(NetworkType.CONNECTED)
                                        .build()
                                )
                                .build()
                        )
                    }
                }

                fragment.viewModel.autoDownloadMessageFiles(chatMessages)
            }
        }
    }
