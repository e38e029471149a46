/*
 * Reloads the view model's messages from the call repository for the current voicemail id; it does
 * nothing while that id is null.
 */
package app.recents

class UpdateVoicemailsCoroutine(private val viewModel: VoicemailViewModel)  {
    suspend fun run() {
        if (viewModel.currentVoicemailId.value != null) {
            viewModel.currentVoicemailId.value?.let {
                viewModel.items.value = viewModel.callRepository.getVoicemails(it)
            }
        }
    }
}
