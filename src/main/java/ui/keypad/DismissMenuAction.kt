/*
 * Handles a click on the caller-id menu item. It starts a dial only when the user profile is done,
 * and it closes the menu in every case.
 */
package ui.keypad

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.resource.Resource

class DismissMenuAction(
    private val viewModel: KeypadViewModel,
    private val showMenu: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        if (viewModel.userProfile.value.isDone()) {
            // The profile is set to Submitting before the coroutine starts, so a second click sees
            // a state that is not done until onDialClick runs on the IO dispatcher.
            viewModel.userProfile.value = Resource.Submitting(null)
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.onDialClick()
            }
        }
        showMenu.value = false
    }

}
