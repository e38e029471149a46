/*
 * Composable content wrapper that draws CreateConferenceScreen with the modifier and view model it
 * was given, so the screen can be passed wherever a content lambda is expected.
 */
package app.conference.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

internal class InviteeScreenLambda(
    private val modifier: Modifier,
    private val viewModel: CreateConferenceViewModel,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, changed: Int) {
        CreateConferenceScreen(modifier, viewModel);
    }

}
