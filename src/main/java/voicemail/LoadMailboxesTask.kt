package voicemail

import app.recents.VoicemailViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the user's mailboxes into the voicemail overview, which shows its loading indicator until
 * they have come.
 */
class LoadMailboxesTask(private val viewModel: VoicemailViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.mailboxes.value = viewModel.callRepository.getMailboxes()
        viewModel.isLoading.value = false
    }
}
