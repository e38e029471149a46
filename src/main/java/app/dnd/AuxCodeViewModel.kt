package app.dnd

import android.app.Application
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.models.GlobalDndRequest
import app.data.users2.UserAccount
import app.data.users2.UserRepository
import app.prefs.DndPreferencesUpdater
import app.prefs.PreferencesRepository
import app.profile.ui.NamedOption
import app.resource.Resource
import app.resource.Resource2
import com.beldavio.android_app.data.users.NoActiveUserException
import com.beldavio.android_app.workers.UpdateAvailabilityWorker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The do-not-disturb and aux-code screens: the local DND preferences, the account's global DND and
 * the agent's aux code.
 */
class AuxCodeViewModel(
    private val application: Application,
    private val userRepository: UserRepository,
    private val preferencesRepository: PreferencesRepository,
) : ViewModel() {

    /** The one-off save of a setting; Idle when none is in progress. */
    val actionState = MutableStateFlow<Resource<String, Unit>>(Resource.Idle)

    private val activeUser = userRepository.preferences.userUuidFlow.flatMapLatest { uuid ->
        if (uuid == null) {
            flowOf(Resource2.error<UserAccount?>(null, error = NoActiveUserException(null)))
        } else {
            userRepository.watchUser(uuid)
        }
    }

    /**
     * The options are the codes this device knows: the agent's current code, and "Custom" when the
     * account may enter its own.
     */
    val uiState = combine(
        activeUser,
        preferencesRepository.dndPreferencesFlow(),
        actionState
    ) { user, prefs, action ->
        val account = user.data
        val allowAux = account?.allowAuxCodes ?: false
        val options = buildList {
            if (prefs.auxCode.isNotEmpty()) add(NamedOption(prefs.auxCode, prefs.auxCode))
            if (account?.allowCustomAuxCodes == true) add(NamedOption("Custom", "Custom"))
        }
        DoNotDisturbUiState(
            isLoading = user.status.isLoading(),
            isError = user.isError,
            settings = DndSettings(
                useGlobalDnd = prefs.useGlobalDnd,
                doNotDisturb = prefs.doNotDisturb,
                allowInternalCalls = prefs.allowInternalCalls,
                showMissedCalls = prefs.showMissedCalls,
                auxCode = prefs.auxCode,
                allowAux = allowAux
            ),
            actionState = action,
            auxCodes = options,
            allowAux = allowAux,
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(10_000L),
        initialValue = DoNotDisturbUiState(isLoading = true),
    )

    /**
     * Stores the three flags, sends the global DND to the server when it is in use or was just
     * turned off, and lets the availability worker send the device DND.
     */
    fun updateSettings(useGlobalDnd: Boolean, doNotDisturb: Boolean, allowInternal: Boolean) {
        viewModelScope.launch {
            actionState.value = Resource.Submitting()
            val wasGlobal = preferencesRepository.dndPreferencesFlow().first().useGlobalDnd
            preferencesRepository.dataStore.edit(DndPreferencesUpdater(useGlobalDnd, doNotDisturb, allowInternal))
            UpdateAvailabilityWorker.UpdateAvailabilityScheduler.enqueue(application)
            val uuid = userRepository.preferences.getUserUuid()
            val result = if (uuid != null && (useGlobalDnd || wasGlobal)) {
                userRepository.updateGlobalDnd(uuid, GlobalDndRequest(isInDnd = useGlobalDnd))
            } else Result.success(Unit)
            actionState.value = result.fold(
                onSuccess = { Resource.Success(Unit) },
                onFailure = { Resource.Error(it, it.message) }
            )
        }
    }

    /** Sends the chosen code to the server and, once it is accepted, stores it. */
    fun selectAuxCode(code: String) {
        viewModelScope.launch {
            actionState.value = Resource.Submitting(code)
            val uuid = userRepository.preferences.getUserUuid()
                ?: return@launch run { actionState.value = Resource.Error(NoActiveUserException(null)) }
            actionState.value = userRepository.updateAuxCode(uuid, code).fold(
                onSuccess = {
                    preferencesRepository.updateAuxCode(code)
                    Resource.Success(Unit)
                },
                onFailure = { Resource.Error(it, it.message) }
            )
        }
    }
}
