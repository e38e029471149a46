/*
 * Holds the set of presence entries being watched, where parking slots (strings containing
 * "@parking") and user names share one set, plus the latest status per user. The websocket service
 * writes userStatuses and then copies it into mutableStatuses, so readers of statuses only ever
 * see whole maps. Access to the watched set is guarded by synchronizing on the manager itself, and
 * every reader gets a copy.
 */
package app.bifrost

import android.app.Application
import app.chat2.Logger2
import app.contacts.ContactsRepository
import app.data.users2.UserRepository
import app.prefs.PreferencesRepository
import com.beldavio.android_app.bifrost.messages.AgentEntry
import app.data.users2.UserProfile
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

class PresenceManager(
    val contactsRepository: ContactsRepository,
    val application: Application,
    val preferencesRepository: PreferencesRepository,
    val userRepository: UserRepository
) {
    private val watchedParkingSlots = HashSet<String>()
    /**
     * Working map that the websocket service writes inside coroutines on scope and then copies
     * into mutableStatuses; it has no lock of its own.
     */
    val userStatuses = HashMap<String, UserProfile>()

    val scope = MainScope() + CoroutineName("PresenceManager")

    val mutableStatuses = MutableStateFlow<Map<String, UserProfile>>(emptyMap())

    val statuses = mutableStatuses.asStateFlow()

    /** The same snapshots, under the name the contact lists read them by. */
    val presence get() = statuses

    /** The same snapshots, as the department screen reads them. */
    val presenceFlow get() = statuses


    fun getWatchedUsers(): Set<String>{
        synchronized(this) {
            // Returns a copy so callers can iterate it after the lock is released.
            return watchedParkingSlots.toSet()
        }
    }

    // Replaces the watched parking slots, keeping the watched users
    fun setWatchedParkingSlots2(parkingSlots:Set<String>){
        Logger2.log(3, "PresenceManager", "setWatchedParkingSlots(): parkingSlots=$parkingSlots")
        synchronized(this) {
            watchedParkingSlots.removeIf { ParkingSlotMatcher.parkingMatcher(it) }
            watchedParkingSlots.addAll(parkingSlots)
        }
    }

    fun watchUsers2(parkingSlots:HashSet<String>) {
        Logger2.log(3, "PresenceManager", "watchUsers(): userNames=$parkingSlots")
        synchronized(this) {
            watchedParkingSlots.addAll(parkingSlots)
        }
    }

    // Drops the watched users, keeping the parking slots
    fun resetParkingSlots() {
        synchronized(this) {
            // Removes every entry without "@parking", so {"101@parking", "alice"} becomes
            // {"101@parking"}.
            watchedParkingSlots.removeIf { NonParkingSlotMatcher.nonParkingMatcher(it) }
            watchedParkingSlots.addAll(setOf())
        }
    }

    fun notifyStatusChanged(userStatusDetails: AgentEntry) {
        val currentUserHandle = PresenceWebsocketService.currentUser?.presenceUserName
        val status = userStatusDetails.toAgentStatus()
        val isCurrentUser = userStatusDetails.userName == currentUserHandle
        // Available only when the app status is "open" and global do-not-disturb is not set; a
        // null globalDnd counts as off.
        val isAvailable = status.app?.status == "open" && status.globalDnd != true
        // Only an update for the signed-in user that shows them available starts
        // CheckCallOnAvailableJob on the main scope.
        if (isCurrentUser && isAvailable) {
            scope.launch { CheckCallOnAvailableJob(manager = this@PresenceManager).run() }
        }
    }

    private class ParkingSlotMatcher : Function1<String, Boolean> {
        override fun invoke(parkingSlot: String): Boolean =
            (parkingSlot.contains("@parking"))

        companion object {
            val parkingMatcher = ParkingSlotMatcher()
        }
    }
}
