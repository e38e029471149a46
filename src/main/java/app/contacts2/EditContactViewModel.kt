/*
 * Holds the edit-contact screen's state: three text fields as Compose state, two editable number
 * lists and the save/delete action state. bindContact fills the fields from a loaded contact only
 * while nothing is bound, so later emissions of the same contact don't overwrite the user's edits.
 * resetState clears everything and unbinds, so the next contact is bound afresh. Number rows are
 * edited in place by index, partly through separate action classes.
 */
package app.contacts2

import android.app.Application
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.contacts.ContactsRepository
import app.data.users2.UserRepository
import app.phonebook.ContactWithDetails
import app.phonebook.PhoneBooksRepository as PhoneBookRepository
import app.prefs.AppPreferences
import app.resource.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf

class EditContactViewModel(
    applicationContext: Application,
    private val userRepository: UserRepository,
    val contactsRepository: ContactsRepository,
    preferences: AppPreferences,
    val phoneBooksRepository: PhoneBookRepository
) : ViewModel() {

    val appContext = applicationContext
    private val actionStateFlow = MutableStateFlow<Resource<Unit, String>>(Resource.Idle)
    /** The save and delete actions' state, read and set by the top bar's buttons. */
    val actionState: MutableStateFlow<Resource<Unit, String>> get() = actionStateFlow
    /**
     * Read once at construction, so later changes to the preference are not picked up.
     */
    val ownerId: String = preferences.userUuid

    val nameState = mutableStateOf("")
    val phoneState = mutableStateOf("")
    val emailState = mutableStateOf("")

    val ownPhones = mutableStateListOf<ContactNumber>()

    val otherPhones = mutableStateListOf<ContactNumber>()

    var contactFlow: Flow<ContactWithDetails?>? = null

    /**
     * Non-null while a contact is bound; it is the guard that stops bindContact from refilling the
     * fields.
     */
    var currentContact: ContactWithDetails? = null


    fun bindContact(contactDetails: ContactWithDetails?) {
        // While a contact is bound, a non-null argument is ignored and null only unbinds without
        // clearing anything; null with nothing bound clears the fields and both lists.
        if (currentContact == null) {
            // The three fields take the first name, last name and company name, in that order.
            nameState.value = contactDetails?.contact?.firstName ?: ""
            phoneState.value = contactDetails?.contact?.lastName ?: ""
            emailState.value = contactDetails?.contact?.companyName ?: ""
            ownPhones.removeAll { true }
            otherPhones.removeAll { x -> true }
            contactDetails?.details?.forEach {
                val label = it.label ?: ""
                // Details with any other typeId land in neither list; for example, typeId 3 is
                // dropped.
                when (it.typeId) {
                    1 -> ownPhones.add(ContactNumber(it.value, label))
                    2 -> otherPhones.add(ContactNumber(it.value, label))
                    else -> {}
                }
            }
            this.currentContact = contactDetails
        } else if (contactDetails == null) {
            this.currentContact = null
        }
    }

    val isDeleted = mutableStateOf<Boolean>(false)

    fun resetState() {
        actionStateFlow.value = Resource.Idle

        nameState.value = ""
        phoneState.value = ""
        emailState.value = ""

        ownPhones.removeAll { true }
        otherPhones.removeAll { x -> true }
        isDeleted.value = false
        // Runs after the fields are cleared: if a contact was bound this only unbinds, otherwise
        // it clears the already-empty fields again.
        bindContact(null)
    }

    /** The signed-in user's uuid, as the edit screen follows it. */
    val userUuidFlow: Flow<String?> get() = userRepository.userUuidFlow

    /** [userUuid]'s phone-book contact [contactId] with its details; nothing to show without an id. */
    fun observeContact(userUuid: String, contactId: String?): Flow<ContactWithDetails?> =
        contactId?.let { phoneBooksRepository.phoneBookDao.observeContact(userUuid, it) } ?: flowOf(null)

    /** The edit screen's rows: own numbers (type 1) and other numbers (type 2), edited in place by index. */
    fun updateOwnPhoneLabel(index: Int, item: ContactNumber, label: String) = PhoneItemLabelLambda(this, index, item)(label)

    fun updateOwnPhoneValue(index: Int, item: ContactNumber, value: String) = PhoneItemNumberLambda(this, index, item)(value)

    /**
     * Throws IndexOutOfBoundsException for an index outside the list.
     */
    fun removeOwnPhone(index: Int) {
        ownPhones.removeAt(index)
    }

    fun addOwnPhone() {
        ownPhones.add(ContactNumber(value = "", label = ""))
    }

    fun updateOtherPhoneLabel(index: Int, item: ContactNumber, label: String) {
        // Replaces the row with a new ContactNumber that keeps the old value and takes the new
        // label; the index must be in range.
        otherPhones[index] = ContactNumber(item.value, label)
    }

    fun updateOtherPhoneValue(index: Int, item: ContactNumber, value: String) = UpdateContactValueLambda(this, index, item)(value)

    fun removeOtherPhone(index: Int) = RemoveContactNumberAction(this, index)()

    fun addOtherPhone() = AddContactNumberAction(this)()
}
