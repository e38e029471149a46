/*
 * Fills a row's action slot with an icon button whose click action and status icon are both built
 * from the view model and a State of the UI model.
 */
package com.beldavio.android_app.ui.contacts

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import app.contacts2.ContactSettingsViewModel
import app.contacts2.GaldeRiaUiModel

class ContactsTopBar2(
    private val viewModel: ContactSettingsViewModel,
    private val state: State<GaldeRiaUiModel>,
) {

    // Action slot of the SimpleAppBar.
    @Composable
    fun RowScope.Content() {
        IconButton(
            SubmitContactAction(viewModel, state),
            content = {
                ContactStatusIcon(state)
            }
        )
    }
}

/** The hunt group screen's top bar actions: [ContactsTopBar2] over the shown model. */
@Composable
fun RowScope.ContactsTopBar2(viewModel: ContactSettingsViewModel, uiState: GaldeRiaUiModel) {
    // rememberUpdatedState keeps one State whose value tracks each new uiState; the holder itself
    // is rebuilt on every recomposition.
    with(ContactsTopBar2(viewModel, rememberUpdatedState(uiState))) { Content() }
}
