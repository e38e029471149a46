/*
 * Handles picking a caller-id entry from the menu. It sets the dialed number from that entry only
 * when the profile is done, and it always closes the menu.
 */
package ui.keypad

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.data.notifications.SyncEntry
import app.resource.Resource

class SelectUserAction(
    private val viewModel: KeypadViewModel,
    private val user: SyncEntry,
    private val expanded: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        val userUuid = user.userUuid

        if (viewModel.userProfile.value.isDone()) {
            viewModel.userProfile.value = Resource.Submitting(null)
            // Submitting is set first so the profile is not done while setDialedNumber runs on the
            // Default dispatcher with the entry's userUuid and uuid.
            viewModel.viewModelScope.launch(Dispatchers.Default) {
                viewModel.setDialedNumber(userUuid, user.uuid)
            }
        }
        expanded.value = false
    }

}
