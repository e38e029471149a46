/*
 * Builds the contact settings screen state by joining stored contact preferences with the current
 * user's phone books. It also writes the sort-by-last-name choice back to storage, and the new
 * value returns through the preferences flow.
 */
package app.contacts.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.phonebook.PhoneBook
import app.phonebook.PhoneBooksRepository as PhoneBookRepository
import app.prefs.AppPreferences
import app.prefs.PreferenceKeys
import app.prefs.PreferencesRepository
import app.prefs.ContactPreferencesFlow
import app.resource.Resource2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch

class ContactSettingsViewModel(
  preferences: AppPreferences,
  private val preferencesRepository: PreferencesRepository,
  private val phoneBooksRepository: PhoneBookRepository
) : ViewModel() {
  /**
   * combine waits until both sources have emitted, so the loading state stays until then.
   * flatMapLatest drops a running fetch when the user id changes.
   */
  val uiState: StateFlow<ContactSettingsUiState> = combine(
    ContactPreferencesFlow(preferencesRepository.dataStore.data),
    preferences.userUuidFlow.flatMapLatest { uuid ->
      // Without a user there are no phone books to count
      if (uuid.isNullOrBlank()) flowOf(Resource2.success(emptyList<PhoneBook>()))
      else phoneBooksRepository.fetchPhoneBooks2(uuid)
    },
  ) { settings, phoneBooks ->
    ContactSettingsUiState(
      settings = ContactSettings(
        sortByLastName = settings.sortByLastName,
        activePhoneBookCount = phoneBooks.data?.count { it.isActive },
      )
    )
  }
    .flowOn(Dispatchers.Default)
    .stateIn(
      scope = viewModelScope,
      started = SharingStarted.WhileSubscribed(10_000),
      initialValue =ContactSettingsUiState(isLoading = true)
    )

  fun updateSortByLastName(sortByLastName: Boolean) {
    // The state is not changed here; uiState picks up the new value once it is stored.
    viewModelScope.launch {
      preferencesRepository.updateSinglePreference(PreferenceKeys.contactsSortByLastNameKey, sortByLastName)
    }
  }
}
