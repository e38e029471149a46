/*
 * Marks one mailbox message as seen through the view model's call repository, passing the given id
 * and the message's uuid.
 */
package app.recents

import app.mailbox.MailboxMessage

class MarkVoicemailSeenCoroutine (
    private val voicemail: MailboxMessage,
    private val viewModel: VoicemailViewModel,
    private val voicemailId: String
) {
    suspend fun run() {
        viewModel.callRepository.markVoicemailSeen(voicemailId, voicemail.uuid)
    }
}
