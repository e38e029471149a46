/*
 * Handles the force-chats toggle by reading the current allow-chats value at tap time, then saving
 * both flags together from the view model's coroutine scope.
 */
package app.notifications

import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ForceChatsChangeListener(private val viewModel: NotificationsViewModel, private val uiState: State<NotificationsUiState>) : (Boolean) -> Unit {
            override fun invoke(newForce: Boolean) {
                val currentAllow = uiState.value.allowChats
                viewModel.viewModelScope.launch {
                    updateChatPreferences(viewModel, currentAllow, newForce)
                }
            }
        }
