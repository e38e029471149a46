package app.recents

import androidx.lifecycle.ViewModel
import app.calls.CallRepository
import app.calls.CallHistory as CallCall
import app.data.users2.UserRepository
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

/**
 * flatMapLatest requires this opt-in; it cancels the previous user's call flow whenever the id
 * changes.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class CallHistoryViewModel(
  val callRepository: CallRepository,
  val userRepository: UserRepository
) : ViewModel() {
  // Call currently selected in the list
  val _selectedCall: MutableStateFlow<CallCall?> = MutableStateFlow(null)

  val selectedCall: MutableStateFlow<CallCall?> = _selectedCall

  val selectedCallState: MutableStateFlow<CallCall?> = _selectedCall

  /**
   * Delete confirmation flag, false initially; the screen raises and clears it.
   */
  private val _deleteConfirmation: MutableStateFlow<Boolean> = MutableStateFlow(false)

  val deleteConfirmation: MutableStateFlow<Boolean> = _deleteConfirmation

  val deleteConfirmationState: StateFlow<Boolean> = _deleteConfirmation.asStateFlow()

  // Calls of the current user; empty while no user id is known
  val calls = userRepository.userUuidFlow.flatMapLatest { userId ->
    if (userId != null) callRepository.callsById(userId) else flowOf(emptyList())
  }
}
