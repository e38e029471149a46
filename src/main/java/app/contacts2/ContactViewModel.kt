/*
 * Backs the contact screen. It turns the signed-in user's uuid into their capabilities
 * (contactFlow) and short codes. It turns the ids given to showContact into one resolved contact
 * with presence. contactUiModel then combines these with that contact's departments and the
 * SMS-chat action state. combinedContactFlow starts eagerly and stays null until showContact is
 * called, while the user flows run only while collected. openSmsChat reads contactFlow's current
 * value instead of collecting it, so it does something only once contactFlow has been collected
 * and holds a user uuid.
 */
package app.contacts2

import com.beldavio.android_app.ui.chat.messages.ChatViewFragment
import com.beldavio.android_app.ui.contacts.ContactCombinedFlowLambda
import android.app.Application
import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bifrost.PresenceWebsocketService
import chat.repo.ChatRepository
import app.contacts.ContactsRepository
import app.data.users.ShortCodesRepository
import app.data.users2.UserRepository
import app.data.hunt_groups.GlobalSettingRepository
import app.department.DepartmentRepository
import app.calls.CallRepository
import app.phonebook.PhoneBooksRepository as PhoneBookRepository
import app.resource.Resource as Resource2
import app.resource.Resource2 as Resource
import app.chat3.CreateOmniChannelContactRequest
import app.chat2.ContactTag
import app.chat2.PermissionUtils
import app.contacts.ContactSortKey
import app.chat2.JsonCodec
import app.chat2.Logger2
import com.beldavio.android_app.R
import com.beldavio.android_app.calls.CallService
import com.beldavio.android_app.data.users.NoActiveUserException
import com.beldavio.android_app.ui.MainActivity
import app.data.users2.stateOf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * appContext supplies strings and the contacts-permission check. globalSettingRepository is
 * internal so that ToggleFavouriteCoroutine can reach it through this view model.
 */
class ContactViewModel(
    private val appContext: Application,
    private val userRepository: UserRepository,
    private val contactsRepository: ContactsRepository,
    private val phoneBooksRepository: PhoneBookRepository,
    private val chatRepository: ChatRepository,
    shortCodesRepository: ShortCodesRepository,
    private val presenceService: PresenceWebsocketService,
    callRepository: CallRepository,
    internal val globalSettingRepository: GlobalSettingRepository,
    private val departmentsRepository: DepartmentRepository,
) : ViewModel() {
    /**
     * flatMapLatest drops the previous user's status stream whenever the uuid changes. A null uuid
     * emits an error resource without data, which ContactFlowCollector turns into a UserInfo built
     * without arguments. The upstream stays active for one second after the last subscriber
     * leaves.
     */
    val contactFlow: StateFlow<UserInfo> = ContactFlow(
        userRepository.preferences.userUuidFlow
            .flatMapLatest { userEntryUuid ->
                if (userEntryUuid == null) {
                    flowOf(Resource.error(null, NoActiveUserException(null)))
                } else {
                    userRepository.watchStatus(userEntryUuid)
                }
            }).stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(1000),
                UserInfo()
            )

    private val chatFlow = chatRepository.allChats

    /**
     * Unlike contactFlow, a blank uuid is treated like a null one here, giving an error resource
     * without data.
     */
    private val shortCodeFlow =
        userRepository.preferences.userUuidFlow.flatMapLatest { uuid ->
            if (uuid.isNullOrBlank()) {
                flowOf(Resource.error(null, NoActiveUserException(null)))
            } else shortCodesRepository.getUserShortCodesFlow(uuid)
        }

    /**
     * Every emission, including loading or error resources, rebuilds all four codes from whatever
     * data it carries; a resource with no data counts as an empty list. mapLatest drops an
     * unfinished rebuild when a newer resource arrives. Until the first emission the value is a
     * ShortCodeInfo with all four codes null.
     */
    private val shortCodeInfoFlow = shortCodeFlow.mapLatest { resource ->
        val codes = resource.data.orEmpty()
        ShortCodeInfo(
            pickupCode = ShortCodeInfo.findFeatureValue(codes, "pickup"),
            listenCode = ShortCodeInfo.findFeatureValue(codes, "listen"),
            whisperCode = ShortCodeInfo.findFeatureValue(codes, "whisper"),
            bargeCode = ShortCodeInfo.findFeatureValue(codes, "barge")
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(1000),
        ShortCodeInfo(null, null, null, null)
    )

    /**
     * Held with star projections so that states of any payload fit; contactUiModel casts it back
     * for the UI. Starts Idle; openSmsChat writes it and checks canSubmit on it before acting.
     */
    private val actionState = MutableStateFlow<Resource2<*, *>>(Resource2.Idle)

    val isSavingState = mutableStateOf(false)

    /** Whether the "contact is busy" dialog shows. */
    val isBusyState = mutableStateOf(false)

    /** The shown contact's ids and contact card (ContactTag JSON), as ContactViewFragment's arguments give them (empty when absent). */
    private val contactIds = MutableStateFlow<List<String>?>(null)

    /** Shows the API contact [tagUuid] or the one with a number of the [details] card (else the card), else the phone-book contact, else the phone contact. */
    fun showContact(tagUuid: String, phoneBookContactId: String, phoneContactId: String, details: String) {
        // The order must match the destructuring in combinedContactFlow. Each call replaces all
        // four ids, and flatMapLatest then restarts the lookup.
        contactIds.value = listOf(tagUuid, phoneBookContactId, phoneContactId, details)
    }

    /** The shown contact, with its presence; null until it is found. */
    val combinedContactFlow: StateFlow<PhoneableContact?> =
        combine(userRepository.preferences.userUuidFlow.filterNotNull(), contactIds.filterNotNull()) { uuid, ids -> uuid to ids }
            .flatMapLatest { (uuid, ids) ->
                val (tagUuid, phoneBookContactId, phoneContactId, details) = ids
                // A contact card and its numbers (the recents' View contact passes the row's number).
                val card = if (details.isEmpty()) null else JsonCodec.gson.fromJson(details, ContactTag::class.java)
                // An empty details string means no card and so no numbers. For example, a card
                // with two detail entries gives a list of their two values.
                val numbers = card?.details.orEmpty().map { it.value }
                // The device contacts are read only with the permission to read them.
                val device = if (numbers.isNotEmpty() && PermissionUtils.hasContactsPermission(appContext)) contactsRepository.deviceContacts(flowOf(null)) else flowOf(emptyList())
                // Branches are tried in order. A tag uuid or any card number wins. Otherwise a
                // phone-book id is used, then a device contact id, else null. For example, tagUuid
                // "", phoneBookContactId "p1" and details "" select the phone-book lookup.
                when {
                    // Re-evaluated whenever contacts, presence, the phone book or the device list
                    // emits. An API contact matches by uuid or by sharing any number with the
                    // card. A contacts resource without data falls through to the phone-book and
                    // device contacts.
                    tagUuid.isNotEmpty() || numbers.isNotEmpty() -> combine(contactsRepository.observeContacts(uuid), presenceService.presenceManager.presence,
                        phoneBooksRepository.phoneBookDao.observeContacts(uuid), device) { contacts, presence, phoneBook, phone ->
                        contacts.data?.firstOrNull { it.apiContactId == tagUuid || it.numbers.any { number -> number.number in numbers } }
                            ?.let { it.copy(presence = presence[it.presenceUserName].stateOf()) }
                            // Else the phone-book or device contact with a number of the card, else the card itself.
                            ?: (phoneBook.map { PhoneableContact.fromContact(uuid, it) } + phone).firstOrNull { it.numbers.any { number -> number.number in numbers } }
                            ?: card?.takeIf { numbers.isNotEmpty() }?.let { cardContact(uuid, it, numbers) }
                    }
                    // Emits null while no phone-book contact with that id exists for the user.
                    phoneBookContactId.isNotEmpty() -> phoneBooksRepository.phoneBookDao.observeContact(uuid, phoneBookContactId)
                        .map { contact -> contact?.let { PhoneableContact.fromContact(uuid, it) } }
                    // Stays null until a device contact carries exactly this phoneContactId.
                    phoneContactId.isNotEmpty() -> contactsRepository.deviceContacts(flowOf(null))
                        .map { contacts -> contacts.firstOrNull { it.phoneContactId == phoneContactId } }
                    else -> flowOf(null)
                }
            }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** A contact card that no contact matches: its name (else its first number) and its numbers. */
    private fun cardContact(uuid: String, card: ContactTag, numbers: List<String>): PhoneableContact {
        // Blank name parts are dropped and the rest joined by a space. For example, "Ana" and null
        // give "Ana", and two blank parts with numbers ["555"] give "555". numbers must not be
        // empty, or first() throws; the only caller ensures this through takeIf.
        val name = listOf(card.firstName, card.lastName).filterNot { it.isNullOrBlank() }.joinToString(" ").ifEmpty { numbers.first() }
        // Each card number becomes a ContactSortKey that carries the display name, and the contact
        // is marked as coming from ContactSource.OTHER.
        return PhoneableContact(uuid, name, numbers = numbers.map { ContactSortKey(it, 1, name) }, type = ContactSource.OTHER)
    }

    /** The departments the shown contact is a member of (a directory contact, by its uuid). */
    private val contactDepartments = combinedContactFlow.flatMapLatest { contact ->
        contact?.apiContactId?.let { departmentsRepository.departmentDao.observeByUserUuid(it) } ?: flowOf(emptyList())
    }

    /** The contact screen's state: the signed-in user, short codes, the contact, its departments and the chat action. */
    @Suppress("UNCHECKED_CAST")
    val contactUiModel: Flow<ContactUiModel> =
        combine(contactFlow, shortCodeInfoFlow, combinedContactFlow, actionState, contactDepartments) { userInfo, shortCodeInfo, contact, action, departments ->
            ContactUiModel(userInfo = userInfo, shortCodeInfo = shortCodeInfo, contact = contact, actionState = action as Resource2<Unit, String>,
                departments = departments)
        }

    /** Stars or unstars the shown contact (a favourite setting of the signed-in user). */
    fun toggleFavourite() = ContactCombinedFlowLambda(this)()

    /** Opens an SMS conversation with [phoneNumber], named after the contact. */
    fun openConversation(phoneNumber: String, name: String) = openSmsChat(phoneNumber, name)

    val errorMessageState = mutableStateOf<String?>(null)

    val isSucceededState = mutableStateOf(false)

    /**
     * The guards run in order: a user uuid, then an action state that allows submitting, then the
     * SMS permission of the user. A failed permission check records an Error with a localized
     * message instead of sending a request.
     */
    fun openSmsChat(phoneNumber: String, content: String) {
        // contactFlow is started WhileSubscribed, so before anything collects it this reads the
        // initial UserInfo() and may return silently.
        val chatUuid = contactFlow.value.uuid ?: return
        if (!actionState.value.canSubmit()) return

        if (!contactFlow.value.canSms) {
            actionState.value = Resource2.Error(message = appContext.getString(R.string.cannot_send_sms_messages))
        } else {
            // Submitting is stored before the coroutine starts, so a call made meanwhile meets the
            // canSubmit check with that state.
            actionState.value = Resource2.Submitting(null)
            // openConversation passes the contact's name as content.
            val chatRequest = CreateOmniChannelContactRequest(phoneNumber, content)
            // The request runs in viewModelScope and is cancelled if the view model is cleared. On
            // success the new chat's uuid is stored in Success, and on failure the throwable is
            // stored in Error.
            viewModelScope.launch {
                chatRepository.createIntegrationChat(chatUuid, chatRequest)
                    .onSuccess { actionState.value = Resource2.Success(it.getUuid()) }
                    .onFailure { actionState.value = Resource2.Error(it) }
            }
        }
    }

    /**
     * These helpers need only a Context and a contact, not a view model instance.
     */
    companion object {
        /** [startChat], as the contact screen names it. */
        fun openChat(context: Context, contact: PhoneableContact) = startChat(context, contact)

        fun startChat(context: Context, contact: PhoneableContact) {
            // Contacts without an API id, such as phone-book, device or card contacts, cannot
            // start a chat. The exception is logged rather than thrown, and nothing opens.
            val contactUuid: String = contact.apiContactId ?: run {
                Logger2.recordException(IllegalStateException("startChat clicked with null apiContactId"))
                return@startChat
            }

            val arguments = ChatViewFragment.ChatArgumentsBuilder.createArguments(contact.userUuid, "user", contactUuid)
            // The intent opens MainActivity at its "chat" destination with the chat arguments and
            // is started from the caller's context.
            val intent = MainActivity.IntentFactory.createIntent(context, "chat", arguments)
            context.startActivity(intent)
        }
    }

    fun callContact(context: Context, phoneNumber: String) {
        // The caller's Context is handed on to CallService together with the number.
        CallService.makeCall(context, phoneNumber)
    }
}
