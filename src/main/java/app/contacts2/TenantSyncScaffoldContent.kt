/*
 * Save button for the contact edit screen, mirroring the delete button: on tap it switches the
 * action state to Submitting and runs saveContact off the main thread.
 */
package app.contacts2

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.resource.Resource

@Composable
fun TenantSyncScaffoldContent(model: EditContactViewModel) {
    IconButton(
        onClick = {
            val ownerId = model.ownerId

            if (!ownerId.isNullOrBlank()) {

                val current = model.actionState.value

                // A new save starts only when the current state reports isDone.
                if (current.isDone()) {

                    // Submitting is set before the coroutine starts, so the state has already
                    // changed when saveContact begins.
                    model.actionState.value =
                        Resource.Submitting(null)

                    model.viewModelScope.launch(Dispatchers.Default) {

                        saveContact(model)
                    }
                }
            }
        }
    ) {
        Icon(imageVector = Icons.Default.Check, contentDescription = null)
    }
}
