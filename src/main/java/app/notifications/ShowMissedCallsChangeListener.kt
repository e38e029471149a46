/*
 * Toggle callback that launches a coroutine in the view model's scope for each checked value,
 * which persists it and reschedules availability updates.
 */
package app.notifications

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ShowMissedCallsChangeListener(private val viewModel: NotificationsViewModel) : (Boolean) -> Unit {
            override fun invoke(checked: Boolean) {
                viewModel.viewModelScope.launch {
                    updateShowMissedCalls(viewModel, checked)
                }
            }
        }
