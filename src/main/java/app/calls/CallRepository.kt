/*
 * Gathers call state and call data: LiveData holders for live calls and the voicemail count,
 * Room-backed call history, and voicemail and parking lookups through ApiService. getMailboxes,
 * getVoicemails, markVoicemailSeen and getVoicemailMessage swallow exceptions and return an empty
 * list, null or nothing, so callers cannot tell a failure from an empty result.
 * deleteVoicemailMessage lets exceptions through, while getAvailableParkingSlot wraps them in a
 * Result. Transfer settings come from a flow mapped from the preferences flow.
 */
package app.calls

import android.app.Application
import app.api.ApiService
import app.mailbox.MailboxMessage
import mailbox.MailboxUserDetails
import app.prefs.CallPreferences
import app.prefs.CallPreferencesFlow
import app.prefs.PreferencesRepository
import app.prefs.TransferSettings
import com.beldavio.android_app.calls.Call
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.lifecycle.MutableLiveData

/**
 * preferencesRepository is only read during construction to build parkingSlotFlow; it is not kept
 * as a field.
 */
class CallRepository(
    private val appContext: Application,
    private val callHistoryDao: CallHistoryDao,
    private val yaypiService: ApiService,

    preferencesRepository: PreferencesRepository,
) {
    /**
     * Starts at 0 so observers get a value before any count is posted.
     */
    val voicemailCount: MutableLiveData<Int> = MutableLiveData(0)
    /**
     * Starts as an empty map; the callsById(userUuid) function of the same name returns stored
     * call history, not this map.
     */
    val callsById = MutableLiveData<Map<String, Call>>(HashMap())
    val activeCall = MutableLiveData<Call?>(null)
    val lastCall = MutableLiveData<Call?>(null)
    /**
     * Cold flow: each collector starts its own collection of the preferences flow.
     */
    val parkingSlotFlow = TransferSettingsFlow(preferencesRepository.callPreferencesFlow())

    /**
     * The user's call history from the database, newest first.
     */
    fun callsById(userUuid: String): Flow<List<CallHistory>> = callHistoryDao.observeCalls(userUuid)

    /**
     * Records an ended call in its user's call history (CallService does, as each call ends).
     */
    fun insertCall(callHistory: CallHistory) = callHistoryDao.insert(callHistory)

    /**
     * Deletes the user's whole call history from the database: CallHistoryDao.deleteCall binds the
     * uuid to user_uuid.
     */
    suspend fun deleteVoicemail(uuid: String) = callHistoryDao.deleteCall(uuid)

    /**
     * Returns the response data, or an empty list when the request throws.
     */
    suspend fun getMailboxes(): List<MailboxUserDetails> {
        return try {
            yaypiService.getMailboxUserDetails().data
        } catch (e: Exception) {
            emptyList()
        }
    }

    suspend fun getVoicemails(mailboxUuid: String): List<MailboxMessage> {
        return try {
            yaypiService.listMailboxMessages(mailboxUuid).data
        } catch (e: Exception) {
            emptyList()
        }
    }

    suspend fun markVoicemailSeen(mailboxUuid: String, messageUuid: String) {
        try {
            yaypiService.markMailboxMessageSeen(mailboxUuid, messageUuid)
        } catch (e: Exception) {
        }
    }

    /**
     * Returns whether the HTTP response was successful; exceptions from the request reach the
     * caller.
     */
    suspend fun deleteVoicemailMessage(mailboxUuid: String, messageUuid: String): Boolean {
        return yaypiService.deleteMailboxMessage(messageUuid, mailboxUuid).isSuccessful
    }

    /**
     * Returns the message field of the content data, or null when the request throws.
     */
    suspend fun getVoicemailMessage(messageUuid: String): String? {
        return try {
            yaypiService.getMailboxMessageContent(messageUuid).data.message
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Wraps the response, then maps it to its data, so a success holds the ParkingSlot or null and
     * a failure holds the thrown error.
     */
    suspend fun getAvailableParkingSlot(userUuid: String): Result<ParkingSlot?> {
        return try {
            Result.success(yaypiService.getFreeParkingPresence(userUuid))
        } catch (e: Throwable) {
            // Rethrows cancellation so the coroutine still stops instead of reporting a failed
            // lookup.
            if (e is CancellationException) throw e
            Result.failure(e)
        }.map { it.data }
    }

    // Emits the transfer settings of every preferences update
    class TransferSettingsFlow(private val upstream: CallPreferencesFlow) : Flow<TransferSettings> {
        /**
         * Hands a wrapping collector to the upstream, so values pass straight through in the
         * collecting coroutine with no buffering.
         */
        override suspend fun collect(collector: FlowCollector<TransferSettings>) {
            upstream.collect(CallPreferencesFlowCollector(collector))
        }

        class CallPreferencesFlowCollector(private val downstream: FlowCollector<TransferSettings>) :
            FlowCollector<CallPreferences> {
            override suspend fun emit(value: CallPreferences) {
                // Forwards only transferSettings; equal settings from consecutive preference
                // updates are each emitted again.
                downstream.emit(value.transferSettings)
            }

        }

    }
}
