package app.recents

import android.util.Base64
import app.mailbox.MailboxMessage
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Plays one message: the message already in the player resumes; another is downloaded into
 * cacheDir (the server sends its audio base64-encoded), played from the start and, if it was
 * unread, marked listened and the list read again. playbackPosition follows the player each half
 * second until the message ends or is paused.
 */
class PlayVoicemailCoroutine(
    private val viewModel: VoicemailViewModel,
    private val voicemail: MailboxMessage,
    private val cacheDir: File,
) {
    suspend fun run() {
        val player = viewModel.mediaPlayer
        if (viewModel.selectedVoicemail.value?.uuid != voicemail.uuid) {
            val content = viewModel.callRepository.getVoicemailMessage(voicemail.uuid) ?: return
            val file = File(cacheDir, "voicemail-${voicemail.uuid}.wav")
            withContext(Dispatchers.IO) { file.writeBytes(Base64.decode(content, Base64.DEFAULT)) }
            player.reset()
            player.setDataSource(file.path)
            player.prepare()
            viewModel.selectedVoicemail.value = voicemail
            if (voicemail.unread) {
                MarkVoicemailSeenCoroutine(voicemail, viewModel, voicemail.mailboxId).run()
                UpdateVoicemailsCoroutine(viewModel).run()
            }
        }
        player.start()
        viewModel.playingVoicemail.value = voicemail
        while (viewModel.playingVoicemail.value?.uuid == voicemail.uuid && player.isPlaying) {
            viewModel.playbackPosition.value = player.currentPosition / 1000
            delay(500)
        }
        if (!player.isPlaying) {
            viewModel.playbackPosition.value = player.currentPosition / 1000
            viewModel.playingVoicemail.value = null
        }
    }
}
