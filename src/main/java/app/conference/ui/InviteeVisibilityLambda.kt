/*
 * Content for an animated-visibility block: a lazy column of the filtered contacts from the UI
 * state. Each one is drawn as a selected ContactRow followed by a divider.
 */
package app.conference.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class InviteeVisibilityLambda(
    private val state: State<CreateConferenceUiState>,
    private val viewModel: CreateConferenceViewModel,
) : Function3<AnimatedVisibilityScope, Composer?, Int, Unit> {

    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer?, changed: Int) {
        // The height is capped at 200 dp, so a long list scrolls inside the column rather than
        // pushing the rest of the layout down.
        LazyColumn(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .heightIn(0.dp, 200.dp)
                .fillMaxWidth(1.0f),
        ) {
            val contacts = state.value.filteredContacts
            // Rows are keyed by inviteeId, so that value must differ for every entry in
            // filteredContacts.
            items(contacts, key = { it.inviteeId }) { invitee ->
                ContactRow(viewModel, invitee, true)
                Divider()
            }
        }
    }
}
