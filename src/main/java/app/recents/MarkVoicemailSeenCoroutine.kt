package app.recents

import app.mailbox.MailboxMessage

class MarkVoicemailSeenCoroutine (
    private val voicemail: MailboxMessage,
    private val viewModel: VoicemailViewModel,
    private val voicemailId: String
) {
    suspend fun run() {
        // prepare() is called before mailboxId() is read, so keep this order.
        voicemail.prepare()
        viewModel.callRepository.markVoicemailSeen(voicemailId, voicemail.mailboxId())
    }
}
