/*
 * A Boolean callback that, for the active user in the view model's settings, launches an
 * UpdateShowCallerIdJob with that user and a caller id uuid.
 */
package app.callerid

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class ToggleCallerIdAction(
  private val viewModel: CallSettingsViewModel
) : (
  Boolean
) -> Unit {

  override fun invoke(
    value: Boolean
  ) {
    val userData = viewModel.activeUserSettings.value.data

    // True passes the user's cliUuid and false passes null. Nothing happens when no user data is
    // loaded.
    userData?.user?.let { user ->
      val callerIdUuid = if (value) user.cliUuid else null

      viewModel.viewModelScope.launch {
        UpdateShowCallerIdJob(
          viewModel = viewModel,
          user = user,
          callerIdUuid = callerIdUuid
        )
      }
    }
  }
}
