/*
 * Holds the add-contact form's state as Compose state: names, phone and email lists, the chosen
 * phone book, and loading and saved flags. saveContactContinuation reads these fields to build its
 * request, then writes the outcome into loadState and saved. From creation on, the user's phone
 * books are mirrored into phoneBookItems whenever the stored user uuid or that user's books
 * change.
 */
package app.contacts2

import android.app.Application
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.contacts.ContactsRepository
import app.phonebook.PhoneBook
import app.phonebook.PhoneBooksRepository as PhoneBookRepository
import app.prefs.AppPreferences as YayPreferences
import app.resource.Resource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

@HiltViewModel
class AddContactViewModel @Inject constructor(
    val application: Application,
    val contactsRepository: ContactsRepository,
    preferences: YayPreferences,
    private val phoneBooksRepository: PhoneBookRepository
) : ViewModel() {
    /**
     * Starts as Idle; saveContactContinuation sets it to Success or Error once the repository
     * answers.
     */
    val loadState = MutableStateFlow<Resource<*, *>>(Resource.Idle)
    val userUuid = preferences.userUuid

    val firstName = mutableStateOf("")
    val lastName = mutableStateOf("")
    val phoneNumber = mutableStateOf("")
    val isLoading = mutableStateOf(false)
    val selectedPhoneBook = mutableStateOf<PhoneBook?>(null)
    val phoneItems = mutableStateListOf<ContactNumber>()
    val emailItems = mutableStateListOf<ContactNumber>()
    val phoneBookItems = mutableStateListOf<PhoneBook>()
    val saved = mutableStateOf(false)

    /**
     * Null uuids are skipped, and the latest uuid is shared with a replay of one. flatMapLatest
     * drops the previous user's phone book query when the uuid changes. The init collector stays
     * subscribed for the whole viewModelScope, so the 10 second stop timeout does not end sharing
     * earlier.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private val userInfoFlow = preferences.userUuidFlow
        .filterNotNull()
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed(10_000), 1)
        .flatMapLatest { uuid -> phoneBooksRepository.getPhoneBooks(uuid) }

    init {
        // The phone book menu lists the user's active phone books as they change.
        viewModelScope.launch { userInfoFlow.collect { phoneBookItems.clear(); phoneBookItems.addAll(it) } }
    }
}
