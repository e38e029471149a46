/*
 * Handles a switch change by reading the loaded account and, only if it has an id, calling
 * updateGalreNix in the view model's scope; otherwise the change is dropped.
 */
package com.beldavio.android_app.ui.settings.call_handling

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.galrenix.GalreNixOverviewViewModel

class GalreNixToggleHandler(
    val viewModel: GalreNixOverviewViewModel
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        val account = viewModel.accountRepository.account.value.data
        val accountId = account?.id
        if (accountId != null) {
            viewModel.viewModelScope.launch {
                viewModel.updateGalreNix(accountId, enabled)
            }
        }
    }
}
