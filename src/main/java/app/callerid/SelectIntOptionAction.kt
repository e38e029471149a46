/*
 * A callable taking an Int that launches a coroutine on the view model's scope, tied to its
 * lifetime, and creates a SelectIntOptionJob there.
 */
package app.callerid

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class SelectIntOptionAction(
  private val viewModel: CallSettingsViewModel
) : (
  Int
) -> Unit {

  override fun invoke(
    value: Int
  ) {
    viewModel.viewModelScope.launch {
      SelectIntOptionJob(
        viewModel = viewModel,
        value = value
      )
    }
  }
}
