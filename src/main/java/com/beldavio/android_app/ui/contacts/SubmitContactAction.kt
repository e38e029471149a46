/*
 * Reads galdeRia from uiState when tapped, not when constructed. If it is present, the action
 * launches toggleFavourite in the view model's scope; if it is null, the tap does nothing.
 */
package com.beldavio.android_app.ui.contacts

import androidx.lifecycle.viewModelScope
import app.contacts2.ContactSettingsViewModel
import app.contacts2.GaldeRiaUiModel
import kotlinx.coroutines.launch

class SubmitContactAction(
  val viewModel: ContactSettingsViewModel,
  val uiState: androidx.compose.runtime.State<GaldeRiaUiModel>
) : () -> Unit {
  override fun invoke() {
    val galdeRia = uiState.value.galdeRia
    if (galdeRia != null) {
      viewModel.viewModelScope.launch {
        viewModel.toggleFavourite(galdeRia)
      }
    }
  }
}
