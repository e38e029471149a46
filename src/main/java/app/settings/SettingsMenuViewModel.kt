/*
 * Turns the active user stream into settings menu state for the UI. The provider is invoked once,
 * at construction. Each user it emits is mapped to a SettingsMenuUiState by a small hand-written
 * flow, and stateIn shares that flow in the model's scope. Collectors see a loading state until
 * the first user arrives.
 */
package app.settings

import androidx.lifecycle.ViewModel as n0_2
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.StateFlow as X_2
import kotlinx.coroutines.flow.SharingStarted as f0_2
import kotlinx.coroutines.flow.Flow as f_2
import kotlinx.coroutines.flow.FlowCollector as g_2
import kotlinx.coroutines.flow.stateIn
import app.data.users2.UserAccount
import app.data.users2.UserFlowProvider

class SettingsMenuViewModel(
    getActiveUserFlowUseCase: UserFlowProvider
) : n0_2() {

    val activeUserFlow: f_2<UserAccount?> = getActiveUserFlowUseCase()

    /**
     * Upstream collection runs while there are subscribers and stops 10000 ms after the last one
     * leaves; a later subscriber restarts it. Equal consecutive states, such as two users with the
     * same support number, are not re-emitted.
     */
    val uiState: X_2<SettingsMenuUiState> = ActiveUserUiStateFlow(activeUserFlow).stateIn(
        viewModelScope,
        f0_2.WhileSubscribed(10000L),
        SettingsMenuUiState(isLoading = true)
    )

    // Maps each emitted active user to the settings menu state.
    private class ActiveUserUiStateFlow(
        private val activeUserFlow: f_2<UserAccount?>
    ) : f_2<SettingsMenuUiState> {
        // Each collect starts a new collection of the user flow, so no mapping runs until
        // something collects.
        override suspend fun collect(collector: g_2<SettingsMenuUiState>) {
            activeUserFlow.collect(
                UiStateEmitter(
                    downstream = collector
                )
            )
        }

        private class UiStateEmitter(
            private val downstream: g_2<SettingsMenuUiState>
        ) : g_2<UserAccount?> {
            /**
             * isLoading keeps its false default here, so the first mapped state clears the loading
             * flag. A null user gives a null support number.
             */
            override suspend fun emit(value: UserAccount?) {
                val uiState = SettingsMenuUiState(
                    supportPhoneNumber = value?.supportPhoneNumber
                )
                downstream.emit(uiState)
            }
        }
    }
}
