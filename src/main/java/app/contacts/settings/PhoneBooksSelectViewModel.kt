package app.contacts.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.phonebook.PhoneBook
import app.phonebook.PhoneBooksRepository
import app.prefs.AppPreferences
import app.prefs.PreferencesRepository
import app.resource.Resource2
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Lists every phone book of the user, active or not, and switches a phone book on or off.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class PhoneBooksSelectViewModel(
  preferences: AppPreferences,
  preferencesRepository: PreferencesRepository,
  private val phoneBooksRepository: PhoneBooksRepository
) : ViewModel() {
  val uiState: StateFlow<PhoneBooksUiState> = preferences.userUuidFlow
    .flatMapLatest { uuid ->
      // Without a user there are no phone books to list
      if (uuid.isNullOrBlank()) flowOf(Resource2.success(emptyList<PhoneBook>()))
      else phoneBooksRepository.fetchPhoneBooks2(uuid)
    }
    .map { phoneBooks -> PhoneBooksUiState(phoneBooks = phoneBooks) }
    .stateIn(
      scope = viewModelScope,
      started = SharingStarted.WhileSubscribed(10_000),
      initialValue = PhoneBooksUiState()
    )

  /**
   * The row changes once the database does; the repository then schedules the phone-book sync.
   */
  fun updatePhoneBookActive(userUuid: String, phoneBookUuid: String, isActive: Boolean) {
    viewModelScope.launch {
      phoneBooksRepository.updatePhoneBookIsActive(userUuid, phoneBookUuid, isActive)
    }
  }
}
