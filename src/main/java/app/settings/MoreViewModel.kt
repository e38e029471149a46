/*
 * Builds the menu screen's state for the current user. One shared stream of the user id feeds two
 * branches, the watched account and a one-shot chat-presence fetch, which are combined with the
 * do-not-disturb preferences into MoreMenuUiState. Separate calls check whether the user is active
 * and change do-not-disturb.
 */
package app.settings

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.models.GlobalDndRequest
import app.content.ContentUtils
import app.data.users2.ChatInfo
import app.data.users2.UserAccount
import app.data.users2.UserRepository
import app.prefs.AppPreferences
import app.prefs.DoNotDisturbPreferences
import app.prefs.DoNotDisturbSetter
import app.prefs.PreferencesRepository
import app.resource.Resource2
import com.beldavio.android_app.data.users.NoActiveUserException
import com.beldavio.android_app.workers.UpdateAvailabilityWorker
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

@HiltViewModel
class MoreViewModel @Inject constructor(
    private val appContext: Application,
    private val userRepository: UserRepository,
    private val preferencesRepository: PreferencesRepository,
    preferences: AppPreferences
) : ViewModel() {

    /**
     * Only checkActive writes this, and it only ever sets true; nothing here resets it.
     */
    val activeState = mutableStateOf(false)
    fun checkActive() {
        viewModelScope.launch {
            // collectLatest cancels a still-running check when the id changes; a null id leaves
            // the state as it is, and each call starts another collector.
            userFlow.collectLatest { uuid ->
                if (uuid != null) {
                    val active = userRepository.checkActive(userUuid = uuid)
                    if (active) {
                        activeState.value = true
                    }
                }
            }
        }
    }

    val dndEnabled = preferences.flag
    fun onDoNotDisturbChange(newValue: Boolean, userUuid: String) {
        viewModelScope.launch {
            // These steps run in order in one coroutine, so a throw in the edit or the enqueue
            // skips the server call.
            preferencesRepository.dataStore.edit(DoNotDisturbSetter(enabled = newValue))
            UpdateAvailabilityWorker.UpdateAvailabilityScheduler.enqueue(appContext)
            userRepository.updateGlobalDnd(
                userUuid = userUuid,
                request = GlobalDndRequest(isInDnd = false)
            )
        }
    }

    /**
     * Must stay declared before uiState, since property initializers run in order and uiState
     * reads it; replay 1 hands the latest id to each late collector.
     */
    private val userFlow: SharedFlow<String?> = userRepository.preferences.userUuidFlow.shareIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        replay = 1
    )

    val uiState: StateFlow<MoreMenuUiState> = combine(
        userFlow.transformLatest<String?, Resource2<UserAccount?>> { uuid: String? ->
            if (null == uuid) {
                // A missing user becomes an error with no data, so the state ends with isError
                // true and userDetails null.
                emit(Resource2.error(data = null, error = NoActiveUserException()))
            } else {
                emitAll(userRepository.watchUser(uuid))
            }
        },
        userFlow.transformLatest<String?, Resource2<ChatInfo?>> { uuid: String? ->
            emit(Resource2.loadingEmpty())
            // Loading is emitted first because combine waits for every input; for a null id it
            // stays, leaving status null until the id changes.
            if (uuid == null) {
                return@transformLatest
            }
            val result = userRepository.fetchUserChatPresence(uuid = uuid)
            // A failed fetch becomes an error with no data; isLoading and isError read only
            // details, so it just leaves status null.
            emit(result.fold(
                onSuccess = {
                    Resource2.success(it)
                },
                onFailure = {
                    Resource2.error(data = null, error = it)
                }
            ))
        },
        preferencesRepository.preferenceFlow
    ) { details: Resource2<UserAccount?>, presence: Resource2<ChatInfo?>, preferences:  DoNotDisturbPreferences->
        MoreMenuUiState(
            isLoading = details.status.isLoading(),
            isError = details.isError,
            userDetails = details.data?.let {
                // Built only when the account has data; otherwise userDetails is null, unlike the
                // UserDetails() default that initialValue carries.
                UserDetails(
                    uuid = it.uuid,
                    name = ContentUtils.displayName(it, appContext),
                    dialFallBack = it.displayName.orEmpty(),
                    number = it.extension,
                    avatarUrl = it.avatarUrl,
                    status = presence.data?.status,
                    auxCode = preferences.auxCode
                )
            },
            doNotDisturb = preferences.doNotDisturb,
            appDisableDnd = details.data?.appDisableDnd == true,
            meetEnabled = details.data?.meetEnabled == true
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(
            stopTimeoutMillis = 10000L
        ),
        initialValue = MoreMenuUiState(isLoading = true)
    )
}
