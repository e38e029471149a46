/*
 * Toggle callback whose every checked value launches a coroutine in the view model's scope that
 * builds and invokes UpdateVoicemailsLambda with it.
 */
package app.notifications

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class AllowVoicemailsChangeListener(private val viewModel: NotificationsViewModel) : (Boolean) -> Unit {
            override fun invoke(checked: Boolean) {
                viewModel.viewModelScope.launch {
                    UpdateVoicemailsLambda(viewModel, checked)()
                }
            }
        }
