/*
 * Loads one user's call-handling setting for a single case into uiState, lets the screen edit it,
 * and writes it back with saveGalreNix. The request's slot is chosen by handlingCase. It also
 * exposes picker flows for sounds, mailboxes, hunt groups and contacts. Each of those is rebuilt
 * through flatMapLatest whenever the signed-in user's uuid changes, and null uuids are filtered
 * out. The screen reads and edits uiState; init fills it, setForwardTarget and saving update it,
 * and saveGalreNix reads it as its input.
 */
package app.galrenix

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat2.Logger2
import app.contacts.ContactsRepository
import app.data.users2.FetchGroupsContinuation
import app.data.users2.FetchSoundsStaleCheck
import app.data.users2.GroupLookup
import app.data.users2.GroupStaleCheck
import app.data.users2.GroupSyncStep
import app.data.users2.MailboxFetch
import app.data.users2.MailboxStaleCheck
import app.data.users2.MailboxSyncStep
import app.data.users2.ProfileStateLambda
import app.data.users2.SoundFetch
import app.data.users2.SoundLookup
import app.data.users2.SoundSyncStep
import app.data.users2.UserRepository
import app.resource.NetworkBoundResource
import app.contacts.ApiContactsFlow
import app.mailbox.db.GalreNixItem
import app.resource.Resource2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import model.galrenix.GalreNixDetails
import model.galrenix.GalreNixWrapper
import model.galrenix.UpdateGalreNixRequest

class GalreNixViewModel(
    val userRepository: UserRepository,
    val contactsRepository: ContactsRepository
) : ViewModel() {

    /**
     * Must be set before saveGalreNix. Only "unreachable", "no_answer" and "busy" are
     * accepted; any other value throws when saving.
     */
    lateinit var handlingCase: String

    /**
     * Holds default GalreNixUiState values until init emits; saveGalreNix builds its request only
     * from what is here at call time.
     */
    val uiState = MutableStateFlow(GalreNixUiState())

    fun init(userUuid: String) {
        viewModelScope.launch {
            // MutableStateFlow is a FlowCollector, so emitAll writes each state emitted by the
            // inner flow straight into uiState.
            uiState.emitAll(flow {
                // Replaces any earlier state with a plain loading state before the fetch begins.
                emit(GalreNixUiState(isLoading = true))

                // The stored uuid of the signed-in user must exist here; the !! throws otherwise.
                // The fetch reads the target user's setting as that user.
                val currentUserUuid = userRepository.preferences.getUserUuid()!!
                userRepository.fetchGalreNix(currentUserUuid, userUuid).onSuccess { setting ->
                    if (setting.isAdvanced) {
                        emit(
                            GalreNixUiState(
                                isAdvanced = true
                            )
                        )
                    } else {
                        // Each checkbox is derived from whether its value is non-null; for
                        // example, a setting with sound = null and a forward extension gives
                        // playSoundChecked false and forwardCallChecked true.
                        val playSoundUuid = setting.sound
                        val forwardExt = setting.forwardExtension
                        val mailboxCheckedVal = setting.mailbox
                        emit(
                            GalreNixUiState(
                                playSoundChecked = playSoundUuid != null,
                                sound = playSoundUuid,
                                forwardCallChecked = forwardExt != null,
                                forwardExtension = forwardExt,
                                toMailboxChecked = mailboxCheckedVal != null,
                                mailbox = mailboxCheckedVal,
                                hangUpChecked = setting.hangUpChecked
                            )
                        )
                    }
                }.onFailure { throwable ->
                    emit(
                        GalreNixUiState(
                            isLoading = false,
                            error = throwable
                        )
                    )
                }
            })
        }
    }

    /**
     * Sound list as a NetworkBoundResource built from lookup, fetch, sync step and stale check;
     * the !! fails the fetch when SoundFetch returns null.
     */
    private fun userFlowFlatMapLatest(userUuid: String) =
        NetworkBoundResource.FetchFactory.create(
            SoundLookup(userRepository, userUuid),
            { SoundFetch(userRepository, userUuid)()!! },
            SoundSyncStep(userRepository, userUuid),
            FetchSoundsStaleCheck(false)::invoke
        ).resultFlow

    /**
     * Same pattern for mailboxes; a null cached list is passed to the stale check as an empty
     * list.
     */
    private fun mailboxesFlatMapLatest(userUuid: String): Flow<Resource2<List<GalreNixItem>>> {
        Logger2.log(3, "UserRepository", "fetchMailboxes(): userUuid=$userUuid")
        return NetworkBoundResource.FetchFactory.create(
            GroupLookup(userRepository, userUuid),
            suspend { MailboxFetch(userRepository, userUuid)()!! },
            MailboxSyncStep(userRepository, userUuid),
            { MailboxStaleCheck(false)(it.orEmpty()) }
        ).resultFlow
    }

    /**
     * Same pattern for hunt groups, with ProfileStateLambda as the lookup and
     * FetchGroupsContinuation as the fetch.
     */
    private fun callForwardingFlatMapLatest(userUuid: String) =
        NetworkBoundResource.FetchFactory.create(
            ProfileStateLambda(userRepository, userUuid),
            FetchGroupsContinuation(userRepository, userUuid),
            GroupSyncStep(userRepository, userUuid),
            { GroupStaleCheck(false)(it.orEmpty()) }
        ).resultFlow

    /**
     * The final action follows a fixed priority: hang-up, then mailbox, then forward. For example,
     * if hangUpChecked and toMailboxChecked are both true, the request is sent with then = "busy"
     * and the mailbox is ignored. Validation failures return early with a message naming the
     * missing piece, and they leave uiState untouched.
     */
    suspend fun saveGalreNix(): Result<Unit> {
        val currentState = uiState.value
        val galreNixDetails = if (currentState.hangUpChecked) {
            // With hang-up, a sound is required only when play sound is checked.
            if (currentState.playSoundChecked && currentState.soundUuid() == null)
                return Result.failure(IllegalStateException("sound"))
            GalreNixDetails(
                soundUuid = currentState.soundUuid(),
                then = "busy"
            )
        } else if (currentState.toMailboxChecked) {
            // Mailbox is checked but none has been picked, so the save fails with "mailbox".
            val mailBoxUuid = currentState.mailbox?.uuid
                ?: return Result.failure(IllegalStateException("mailbox"))
            GalreNixDetails(
                soundUuid = currentState.soundUuid(),
                then = "voicemail",
                thenTarget = mailBoxUuid
            )
        } else if (currentState.forwardCallChecked) {
            // Forwarding sends both the extension and its type as the target.
            val forwardingExtension = currentState.forwardExtension
                ?: return Result.failure(IllegalStateException("extension"))
            GalreNixDetails(
                soundUuid = currentState.soundUuid(),
                then = "forward",
                thenTarget = forwardingExtension.extension,
                thenTargetType = forwardingExtension.type
            )
        } else return Result.failure(IllegalStateException("when"))
        // isSaving is set only after validation passes, so rejected saves never show a saving
        // state.
        uiState.value = currentState.copy(isSaving = true)
        val currentUserUuid = userRepository.preferences.getUserUuid()!!
        // The same details go into exactly one of the three wrapper slots; for example,
        // "no_answer" fills whenNoAnswer and leaves the other two unset.
        val galreNixRequest = when (handlingCase) {
            "unreachable" -> UpdateGalreNixRequest(
                galreNix = GalreNixWrapper(
                    whenUnreachable = galreNixDetails
                )
            )

            "no_answer" -> UpdateGalreNixRequest(
                galreNix = GalreNixWrapper(
                    whenNoAnswer = galreNixDetails
                )
            )

            "busy" -> UpdateGalreNixRequest(
                galreNix = GalreNixWrapper(
                    whenBusy = galreNixDetails
                )
            )

            else -> throw IllegalArgumentException("Invalid call handling case $handlingCase")
        }
        // The repository's Result is returned as-is; a failed update is not thrown here.
        val result = userRepository.updateUserGalreNix(currentUserUuid, galreNixRequest)
        // Restores the state captured before saving, with the saving flag cleared
        uiState.value = currentState.copy(isSaving = false)
        return result
    }

    /** The company's users of the signed-in user's directory, the forward targets of the users list. */
    fun users() = userRepository.preferences.userUuidFlow.filterNotNull().flatMapLatest { userUuid ->
        ApiContactsFlow(contactsRepository, userUuid, false).build()
    }

    /** The signed-in user's hunt groups, the forward targets of the hunt groups list. */
    fun queues() = userRepository.preferences.userUuidFlow.filterNotNull().flatMapLatest { userUuid ->
        callForwardingFlatMapLatest(userUuid)
    }

    /** The signed-in user's mailboxes, the mailbox picker's list. */
    val _userResourceFlow get() = userRepository.preferences.userUuidFlow.filterNotNull().flatMapLatest { userUuid ->
        mailboxesFlatMapLatest(userUuid)
    }

    /** The signed-in user's sounds, the sound picker's list. */
    val userResourceFlow get() = userRepository.preferences.userUuidFlow.filterNotNull().flatMapLatest { userUuid ->
        userFlowFlatMapLatest(userUuid)
    }

    /** The picker (a nav_main action from the details screen) that the details screen opens next. */
    val navigation = MutableSharedFlow<Int>(extraBufferCapacity = 1)

    /**
     * Only the target changes; forwardCallChecked is not set here, so whether forwarding is saved
     * still depends on that checkbox and on hang-up and mailbox being unchecked.
     */
    fun setForwardTarget(forwardExtension: ForwardExtension) {
        uiState.value = uiState.value.copy(forwardExtension = forwardExtension)
    }
}
