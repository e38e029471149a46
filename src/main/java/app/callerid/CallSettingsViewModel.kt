/*
 * Builds one UI state stream for the call settings screen. It watches the stored active user id,
 * switches to that user's status stream, and combines it with local call preferences and the state
 * of the current action. When no user id is stored, an error resource carrying
 * NoActiveUserException is used in place of user data. Both state flows run in viewModelScope and
 * stop their upstream 10 seconds after the last collector leaves. The extension jobs write action
 * progress into actionStateFlow, which is how their results reach uiState.
 */
package app.callerid

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.hunt_groups.GlobalSettingRepository
import app.data.users2.UserRepository
import app.data.users2.UserAndSettings as UserWithSettings
import app.prefs.PreferencesRepository
import app.resource.Resource
import app.resource.Resource2
import com.beldavio.android_app.data.users.NoActiveUserException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn

class CallSettingsViewModel(
    val preferencesRepository: PreferencesRepository,
    val userRepository: UserRepository,
    val globalSettingRepository: GlobalSettingRepository,
) : ViewModel() {
    /**
     * flatMapLatest cancels the previous user's watch when the id changes, so only the current
     * user's status reaches the screen.
     */
    val activeUserSettings = userRepository.preferences.userUuidFlow.flatMapLatest { id ->
        if (id == null) {
            flowOf(Resource2.error<UserWithSettings?>(null, error = NoActiveUserException(null)))
        } else {
            userRepository.watchStatus(id = id)
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(10000L),
        initialValue = Resource2.loadingEmpty()
    )

    /**
     * Starts Idle and is shared with the update jobs, which set it to Success, Error or back to
     * Idle.
     */
    val actionStateFlow = MutableStateFlow<Resource<String, Unit>>(Resource.Idle)
    /**
     * Recomputes whenever any of the three sources emits, and does the mapping on
     * Dispatchers.Default; it reads as loading until the first combination arrives.
     */
    val uiState = combine(
        activeUserSettings,
        preferencesRepository.callPreferencesFlow(),
        actionStateFlow
    ) { userState, preferences, actionState ->
        val webSettings = userState.data?.let {
            // The caller id comes from the synced call settings and stays null when callSettings
            // is null.
            val syncData = it.callSettings
            val callerId = syncData?.display
            // Account-side flags come from the user record, with null queue and aux flags read as
            // false; device-side options come from preferences; available is always false here.
            CallSettings(
                callerId = callerId,
                showCallerId = it.user.showCli,
                recordCalls = it.user.recording,
                canToggleRecording = !it.user.globalRecording,
                galreNix = it.user.galreNixEnabled,
                available = false,
                availableInQueues = it.user.availableInCallQueues ?: false,
                allowAux = it.user.allowAuxCodes ?: false,
                defaultDialler = preferences.defaultDialler,
                preferOnPlatform = preferences.preferOnPlatform,
                callWaitingBeep = preferences.callWaitingBeep,
                logCalls = preferences.logCalls,
                transferSettings = preferences.transferSettings,
                auxCode = preferences.auxCode,
                dialpadMuted = preferences.dialPadMuted,
                processOutgoingCalls = preferences.processOutgoingCalls,
                auxCodeEnabled = it.user.allowAuxCodes ?: false,
            )
        } ?: CallSettings()
        // The flags follow the user resource, so when it holds no data the settings fall back to
        // defaults even while isError is true.
        CallSettingsUiState(
            isLoading = userState.status.isLoading(),
            isError = userState.isError,
            settings = webSettings,
            actionState = actionState,
        )
    }.flowOn(Dispatchers.Default).stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(10_000L),
        initialValue = CallSettingsUiState(isLoading = true),
    )
}
