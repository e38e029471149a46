/*
 * Composable content that draws one invitee row, passing ContactRow the selected flag fixed when
 * this object was built.
 */
package app.conference.ui

import androidx.compose.runtime.Composer

internal class InviteeItemComposeLambda(
    private val viewModel: CreateConferenceViewModel,
    private val invitee: SimpleInviteeUiModel,
    private val selected: Boolean,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, changed: Int) {
        ContactRow(viewModel, invitee, selected)
    }

}
