package app.recents

import app.mailbox.MailboxMessage

/**
 * Deletes one message from its mailbox on the server and, once the server has, from the list shown.
 */
class DeleteVoicemailCoroutine(
    private val viewModel: VoicemailViewModel,
    private val voicemail: MailboxMessage,
) {
    suspend fun run() {
        // deleteVoicemailMessage lets network errors through; they leave the message listed.
        val deleted = runCatching { viewModel.callRepository.deleteVoicemailMessage(voicemail.mailboxId, voicemail.uuid) }
        if (deleted.getOrDefault(false)) {
            viewModel.items.value = viewModel.items.value.filter { it.uuid != voicemail.uuid }
        }
    }
}
