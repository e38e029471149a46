package app.settings

import p2.n0_2
import tc.X_2
import tc.f0_2
import tc.f_2
import tc.g_2
import app.data.users2.UserAccount
import app.data.users2.UserFlowProvider

class SettingsMenuViewModel(
    getActiveUserFlowUseCase: UserFlowProvider
) : n0_2() {

    /**
     * The flow is created once, at construction. Both uiState and outside callers share this
     * instance.
     */
    val activeUserFlow: f_2<UserAccount?> = getActiveUserFlowUseCase()

    /**
     * The state starts with isLoading = true. Every mapped emission clears it, because
     * UiStateEmitter builds states with the default isLoading = false.
     */
    val uiState: X_2<SettingsMenuUiState> = R0.g_2.C(
        ActiveUserUiStateFlow(activeUserFlow),
        T5.a_2.l(this),
        f0_2.a(10000L),
        SettingsMenuUiState(isLoading = true)
    )

    // Maps each emitted active user to the settings menu state.
    private class ActiveUserUiStateFlow(
        private val activeUserFlow: f_2<UserAccount?>
    ) : f_2<SettingsMenuUiState> {
        override suspend fun d(collector: g_2<SettingsMenuUiState>) {
            activeUserFlow.d(
                UiStateEmitter(
                    downstream = collector
                )
            )
        }

        private class UiStateEmitter(
            private val downstream: g_2<SettingsMenuUiState>
        ) : g_2<UserAccount?> {
            /**
             * A null user still emits a state. That state has isLoading false and no support
             * number.
             */
            override suspend fun a(value: UserAccount?) {
                val uiState = SettingsMenuUiState(
                    supportPhoneNumber = value?.supportPhoneNumber
                )
                downstream.a(uiState)
            }
        }
    }
}
