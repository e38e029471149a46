/*
 * Keeps the message list's download indicators in sync: every row tied to the previous downloading
 * attachments and to the new ones is redrawn, then the adapter's participantsById is replaced with
 * the new map.
 */
package com.beldavio.android_app.ui.chat.messages

import app.chat.message.FileAttachment

internal fun updateDownloadingFiles(
        fragment: ChatViewFragment,
        downloadingFiles: MutableMap<String, FileAttachment>
    ) {
        val messagesAdapter = fragment.messagesAdapter

        // Notify remove
        for (attachment in messagesAdapter.participantsById.values) {
            // Old entries are notified first, while participantsById still holds the previous map,
            // so rows whose download just ended are redrawn too.
            val position = messagesAdapter.findPositionById(attachment.chatMessageUuid)
            messagesAdapter.notifyItemChanged(position)
        }

        // Notify add
        for (attachment in downloadingFiles.values) {
            val position = messagesAdapter.findPositionById(attachment.chatMessageUuid)
            messagesAdapter.notifyItemChanged(position)
        }

        // Store the new downloading files
        messagesAdapter.participantsById = downloadingFiles
    }
