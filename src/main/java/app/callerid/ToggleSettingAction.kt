/*
 * A Boolean callback that launches a coroutine on the view model's scope and creates an
 * UpdateAvailableInCallQueuesJob there with the given value.
 */
package app.callerid

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class ToggleSettingAction(
  private val viewModel: CallSettingsViewModel
) : (
  Boolean
) -> Unit {

  override fun invoke(
    value: Boolean
  ) {
    viewModel.viewModelScope.launch {
      UpdateAvailableInCallQueuesJob(
        viewModel = viewModel,
        value = value
      )
    }
  }
}
