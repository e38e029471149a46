/*
 * Handles the allow-chats toggle by reading the current force-chats value at tap time, then saving
 * both flags together from the view model's coroutine scope.
 */
package app.notifications

import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ChatPreferenceChangeListener(private val viewModel: NotificationsViewModel, private val uiState: State<NotificationsUiState>) : (Boolean) -> Unit {
            override fun invoke(newAllow: Boolean) {
                val currentForce = uiState.value.forceChats
                viewModel.viewModelScope.launch {
                    updateChatPreferences(viewModel, newAllow, currentForce)
                }
            }
        }
