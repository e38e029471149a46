/*
 * Search field contents and the matching contacts not yet selected.
 */
package app.conference.ui

import androidx.compose.ui.text.input.TextFieldValue

data class CreateConferenceUiState(
    val searchValue: TextFieldValue = TextFieldValue(),
    val filteredContacts: List<SimpleInviteeUiModel> = emptyList(),
)
