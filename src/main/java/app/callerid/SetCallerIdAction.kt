/*
 * A Boolean callback that takes the user from the view model's current userWithLines data and
 * launches a coroutine creating a SetCallerIdJob with that user's uuid.
 */
package app.callerid

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class SetCallerIdAction(
  private val viewModel: CallSettingsViewModel
) : (
  Boolean
) -> Unit {

  override fun invoke(
    value: Boolean
  ) {
    val data = viewModel.activeUserSettings.userWithLines.value.data

    // Nothing is launched if the data, the user or its uuid is null.
    data?.user?.let { user ->
      user.uuid?.let { callerIdUuid ->
        viewModel.viewModelScope.launch {
          SetCallerIdJob(
            viewModel = viewModel,
            callerIdUuid = callerIdUuid,
            value = value
          )
        }
      }
    }
  }
}
