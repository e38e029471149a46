/*
 * Builds the caller id screen state by combining four flows: the entry list for the active user,
 * the current user, the updateState written by the click handler and continuation, and
 * selectedUserUuid, which picks messaging or call mode. The combined result is held with stateIn
 * on the view model's scope.
 */
package app.callerid

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.users2.UserRepository
import app.resource.Resource
import app.resource.Resource2
import com.beldavio.android_app.data.users.NoActiveUserException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.stateIn

internal class CallerIdsViewModel(
  internal val userRepository: UserRepository
) : ViewModel() {

  private val currentUser = userRepository.observeCurrentUser()

  /**
   * This holds a mode key, not a user uuid: "messaging" selects messaging ids, and any other
   * value, including the initial "default", selects call caller ids. UpdateCallerIdContinuation
   * reads it to choose which update to send.
   */
  val selectedUserUuid = MutableStateFlow("default")
  val updateState = MutableStateFlow<Resource<Unit, Unit>>(Resource.Idle)

  /**
   * flatMapLatest drops the previous user's fetch when the active user uuid changes, and a null
   * uuid becomes a single error with NoActiveUserException and no fetch.
   */
  private val callerIds = userRepository.preferences.userUuidFlow
    .flatMapLatest { userUuid ->
      when (userUuid) {
        null -> flowOf(
          Resource2.error<List<app.data.notifications.SyncEntry>>(
            null,
            NoActiveUserException(null)
          )
        )
        else -> flow<Resource2<List<app.data.notifications.SyncEntry>>> {
          val currentValue = userRepository.fetchObjects(userUuid)

          emitAll(currentValue)
        }
      }
    }

  /**
   * In messaging mode the current id is the user's messagingIdUuid, otherwise it is cliUuid, and
   * it is null until user data arrives. In messaging mode the list is also narrowed to entries
   * whose supportsSms is true.
   */
  val viewState = combine(
    callerIds,
    currentUser,
    updateState,
    selectedUserUuid
  ) { callerIdValue, userResource, updateValue, userValue ->
    val selfCallerIdId = userResource.data?.let { user ->
      when (userValue) {
        "messaging" -> user.messagingIdUuid
        else -> user.cliUuid
      }
    }

    // In messaging mode only active entries are offered
    val selfCallerIds = when (userValue) {
      "messaging" -> Resource2.withData(
        callerIdValue,
        callerIdValue.data?.filter { entry ->
          entry.supportsSms
        }
      )
      else -> callerIdValue
    }

    // Until combine first emits, subscribers see a default CallerIdsViewState. Upstream collection
    // stops 10 000 ms after the last subscriber leaves.
    CallerIdsViewState(
      callerIds = selfCallerIds,
      currentCallerId = selfCallerIdId,
      updateCliActionState = updateValue
    )
  }.stateIn(
    scope = viewModelScope,
    started = SharingStarted.WhileSubscribed(
      stopTimeoutMillis = 10_000
    ),
    CallerIdsViewState()
  )
}
