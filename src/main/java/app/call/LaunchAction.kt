/*
 * When invoked, starts a coroutine in the view model's scope that runs LaunchActionBlock with the
 * view model and a null argument.
 */
package app.call

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class LaunchAction(private val viewModel: MeetingRoomViewModel) :
    () -> Unit {
    override fun invoke() {
        with(viewModel) {
            viewModelScope.launch(block = LaunchActionBlock(viewModel, null))
        }
    }
}
