/*
 * Exposes the notifications screen state by merging user changes with do-not-disturb preferences,
 * recomputed through UiStateCollector::collect each time either flow emits.
 */
package app.notifications

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.users2.UserRepository
import app.prefs.PreferencesRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class NotificationsViewModel @Inject constructor(
    appContext: Application,
    userRepository: UserRepository,
    val preferencesRepository: PreferencesRepository
) : ViewModel() {

    /**
     * Kept as a plain Context so UpdateVoicemailsLambda can enqueue its worker with it.
     */
    val appContext: Context = appContext

    /**
     * combine emits only after both flows have emitted, so collectors see the default
     * NotificationsUiState() until then. The upstream stays subscribed for 10 seconds after the
     * last collector leaves.
     */
    val uiState: StateFlow<NotificationsUiState> = combine(userRepository.observeUserChanges(), preferencesRepository.dndPreferencesFlow(), UiStateCollector::collect)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(10000L), NotificationsUiState())
}
