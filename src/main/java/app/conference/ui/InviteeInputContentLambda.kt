/*
 * Composable trailing content for the invitee search field. It shows a clear button only while the
 * current search text has at least one character.
 */
package app.conference.ui

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.text.input.TextFieldValue

internal class InviteeInputContentLambda(
    private val state: State<CreateConferenceUiState>,
    private val viewModel: CreateConferenceViewModel,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, changed: Int) {
        if (state.value.searchValue.text.length > 0) {
            IconButton(
                onClick = {
                    viewModel.searchQuery.value = TextFieldValue("");
                },
                content = TrailingIcon,
            );
        }
    }

}
