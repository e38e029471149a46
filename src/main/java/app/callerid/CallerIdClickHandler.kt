/*
 * Handles a tap on a caller id entry by sending that entry's uuid as the new id for the entry's
 * user. It marks the shared updateState as submitting and then launches an
 * UpdateCallerIdContinuation on the view model's scope.
 */
package app.callerid

import app.data.notifications.SyncEntry
import app.resource.Resource
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class CallerIdClickHandler(
  private val viewModel: CallerIdsViewModel
) : (
  SyncEntry
) -> Unit {

  override fun invoke(
    value: SyncEntry
  ) {
    val userUuid = value.userUuid
    val updateState = viewModel.updateState

    // A new update starts only when updateState reports done, and the state is set before
    // launching so the screen shows the pending update at once.
    if (updateState.value.isDone()) {
      updateState.value = Resource.Submitting(null)

      viewModel.viewModelScope.launch {
        UpdateCallerIdContinuation(
          viewModel = viewModel,
          userUuid = userUuid,
          callerId = value.uuid
        ).run()
      }
    }
  }
}
