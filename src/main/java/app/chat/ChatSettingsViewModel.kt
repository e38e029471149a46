/*
 * Builds the chat settings UI state by merging the active user's status with the stored chat
 * preferences, and writes the media download choice back to preferences. The stored user uuid is
 * switched to that user's status stream and shared as a StateFlow. That flow is then combined with
 * chatPreferencesFlow into ChatSettingsUiState. Both shared flows live in viewModelScope and stop
 * 10 seconds after their last collector leaves.
 */
package app.chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.users2.UserRepository
import app.prefs.MediaDownloadStrategy
import app.prefs.PreferenceKeys
import app.prefs.PreferencesRepository
import app.resource.Resource2 as Resource
import com.beldavio.android_app.data.users.NoActiveUserException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ChatSettingsViewModel(
    private val preferencesRepository: PreferencesRepository,
    private val userRepository: UserRepository,
) : ViewModel() {
    val uiState: StateFlow<ChatSettingsUiState>

    init {
        // When the stored uuid changes, flatMapLatest cancels the previous user's status stream
        // and starts the new one. Before the first value arrives, the flow holds a loading
        // resource with no data.
        val activeUser =
            userRepository.preferences.userUuidFlow
                .flatMapLatest {
                    if (it == null) {
                        // A missing active user becomes an error resource with null data, so
                        // messagingCallerId below ends up null instead of the flow failing.
                        flowOf(Resource.error(null, NoActiveUserException(null)))
                    } else {
                        userRepository.watchStatus(it)
                    }
                }.stateIn(
                    scope = viewModelScope,
                    started = SharingStarted.WhileSubscribed(10000),
                    initialValue = Resource.loadingEmpty(),
                )

        // combine emits only after both sources have produced a value. Until then, collectors see
        // the isLoading placeholder, and the mapping itself runs on Dispatchers.Default.
        uiState =
            combine(
                activeUser,
                preferencesRepository.chatPreferencesFlow,
            ) { user, prefs ->
                ChatSettingsUiState(
                    settings =
                        ChatSettings(
                            messagingCallerId = user.data?.recordingSettings?.display,
                            mediaDownloadStrategy = prefs.mediaDownloadStrategy,
                        ),
                )
            }.flowOn(Dispatchers.Default)
                .stateIn(
                    scope = viewModelScope,
                    started = SharingStarted.WhileSubscribed(10000),
                    initialValue = ChatSettingsUiState(isLoading = true),
                )
    }

    /**
     * Writes the enum's name under the chat media download key without waiting for the result.
     * uiState changes only when chatPreferencesFlow emits the stored value again.
     */
    fun updateMediaDownloadStrategy(strategy: MediaDownloadStrategy) {
        viewModelScope.launch {
            preferencesRepository.updateSinglePreference(
                PreferenceKeys.chatMediaDownloadKey,
                strategy.name,
            )
        }
    }
}
