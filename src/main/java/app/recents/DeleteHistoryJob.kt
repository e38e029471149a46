/*
 * Calls the repository's deleteVoicemail with the session user id, and the !! throws when no user
 * id is set.
 */
package app.recents

import kotlinx.coroutines.CoroutineScope

class DeleteHistoryJob(
  private val viewModel: CallHistoryViewModel
) {
  suspend fun run(scope: CoroutineScope) = viewModel.callRepository.deleteVoicemail(
    uuid = viewModel.userRepository.session.userId!!
  )
}
