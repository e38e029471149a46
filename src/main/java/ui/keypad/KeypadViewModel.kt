package ui.keypad

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.calls.CallRepository
import app.data.users2.UserAccount
import app.data.users2.UserFlowProvider
import app.data.users2.UserRepository
import app.prefs.LastNumberDialledFetcher
import app.prefs.PreferenceKeys.lastNumberCalledKey
import app.prefs.PreferencesRepository
import app.resource.Resource
import app.telvefen.data.TelveFenRepository
import com.beldavio.android_app.calls.CallService
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/**
 * The keypad: the number being entered, dialling it (or recalling the last number dialled when the
 * field is empty) and the active user's caller id.
 */
class KeypadViewModel(
    private val application: Application,
    getActiveUserFlowUseCase: UserFlowProvider,
    private val callRepository: CallRepository,
    private val preferencesRepository: PreferencesRepository,
    private val telveFenRepository: TelveFenRepository,
    val userRepository: UserRepository
) : ViewModel() {

    /** The active user, as the caller id jobs read it. */
    class ActiveUserState(val user: StateFlow<UserAccount?>)

    val activeUserState = ActiveUserState(
        getActiveUserFlowUseCase().stateIn(viewModelScope, SharingStarted.Eagerly, null)
    )

    val dialedNumberState = mutableStateOf(TextFieldValue(""))

    /** Turned on by ForceUpdateCheck when a newer version is forced. */
    val dialPadFocus = mutableStateOf(false)

    /** "messaging" selects the messaging id; anything else the caller id. */
    val callerIdType = mutableStateOf("default")

    val callerContactState = mutableStateOf<Resource<Unit, Unit>>(Resource.Idle)

    /** The state of the current dial or caller id change; not done while one runs. */
    val userProfile = mutableStateOf<Resource<Unit, Unit>>(Resource.Idle)

    val notificationsPermissionState = mutableStateOf(NotificationPermissionDetails())

    /** A refused request marks the permission denied; a later check keeps the mark until it is granted. */
    fun setHasNotificationsPermission(hasPermission: Boolean, requested: Boolean) {
        val denied = !hasPermission && (requested || notificationsPermissionState.value.isPermissionDenied)
        notificationsPermissionState.value = NotificationPermissionDetails(hasPermission, denied)
    }

    /** Sets the user's caller id (or messaging id) to the selected entry. */
    suspend fun setDialedNumber(userUuid: String, callerId: String?) {
        UpdateUserCallerIdJob(this, userUuid, callerId).run()
        userProfile.value = callerContactState.value
    }

    /**
     * Calls the entered number as the active user and stores it as the last number dialled; with
     * nothing entered, the last number dialled is put in the field instead.
     */
    suspend fun onDialClick() {
        val number = dialedNumberState.value.text
        if (number.isBlank()) {
            val lastNumber = Ref.ObjectRef<String?>()
            LastNumberDialledFetcher(preferencesRepository, lastNumber).fetch()
            lastNumber.element?.let {
                dialedNumberState.value = TextFieldValue(it, TextRange(it.length, it.length))
            }
        } else {
            CallService.OutboundIntents.start(application, number, activeUserState.user.value?.uuid)
            preferencesRepository.updateSinglePreference(lastNumberCalledKey, number)
            dialedNumberState.value = TextFieldValue("")
        }
        userProfile.value = Resource.Success(Unit)
    }
}
