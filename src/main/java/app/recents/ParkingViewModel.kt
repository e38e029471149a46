/*
 * Loads parking slots for the stored slot ids and turns them into live tickets from presence
 * statuses. The init block fetches again whenever the stored ids change and writes the result into
 * a shared state flow. parkingSlots reacts to each new list: it registers the slot labels with the
 * presence manager and maps the manager's status stream to tickets. A failed fetch, or a response
 * without data, gives an empty list.
 */
package app.recents

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiResponse
import app.bifrost.PresenceWebsocketService
import app.calls.CallApiHolder
import app.calls.ParkingSlot
import app.chat2.Logger2
import app.data.users2.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch

class ParkingViewModel(
	parkingRepository: CallApiHolder,
	private val userRepository: UserRepository,
	presenceService: PresenceWebsocketService,
) : ViewModel() {
	/**
	 * Holds the latest fetched slots; it starts empty, so parkingSlots emits an empty list until a
	 * fetch succeeds.
	 */
	private val slots = MutableStateFlow<List<ParkingSlot>>(emptyList())

	init {
		viewModelScope.launch {
			// mapLatest and collectLatest cancel a fetch that is still running when new ids
			// arrive, so only the newest ids decide the slots.
			userRepository.preferences.slotIds
				.mapLatest { fetchParkingSlots(parkingRepository, it) }
				.collectLatest { slots.value = it?.data ?: emptyList() }
		}
	}

	val parkingSlots = slots.flatMapLatest {
		Logger2.log(Log.DEBUG, "ParkingViewModel", "parkingSlots=${it.size}")
		// Slots are keyed by label, so slot number 7 becomes "7@parking". For duplicate labels the
		// first slot is kept, and the sorted map fixes the order of the keys.
		val slotMap = it.distinctBy { slotLabel(it) }.associateBy { slotLabel(it) }.toSortedMap()
		if (slotMap.isEmpty()) {
			flowOf(emptyList())
		} else {
			val slotIds = slotMap.keys
			// Ask presence service to observe given parking slots.
			val presenceManager = presenceService.presenceManager
			// Only labels the presence manager does not already watch count as new; if there are
			// none, the slot set is updated without a new subscription.
			val newUsersToObserve = HashSet(slotIds).apply { removeAll(presenceManager.getWatchedUsers()) }
			if (newUsersToObserve.isEmpty()) {
				presenceManager.setWatchedParkingSlots2(slotIds)
			} else {
				// With no auth token the slots are still recorded as watched; otherwise they are
				// recorded only when the subscription call returns true.
				if (presenceService.authToken == null || presenceService.subscribeUserStatus2(newUsersToObserve)) {
					presenceManager.setWatchedParkingSlots2(slotIds)
					Logger2.log(Log.DEBUG, "PresenceWebsocketService", "Observing new parking slots: ${newUsersToObserve.joinToString()}")
				}
			}
			// Observe given parking slots.
			presenceManager.statuses.map { status ->
				slotIds
					.filter { status.containsKey(it) }
					.map { status[it]!!.toTicket(slotMap[it]!!.shortCode) }
			}
		}
	}.flowOn(Dispatchers.Default)

	private suspend fun fetchParkingSlots(
		parkingRepository: CallApiHolder,
		slotIds: String?
	): ApiResponse<List<ParkingSlot>>? =
		try {
			// Without stored ids (no short codes fetched yet) the signed-in user's tenant's slots are asked for.
			slotIds?.let { parkingRepository.api.getParkingSlots(it) }
				?: parkingRepository.api.listParkingPresence(userRepository.preferences.getUserUuid().orEmpty())
		} catch (e: Exception) {
			// Any exception is logged and gives null, which the init block turns into an empty
			// slot list.
			Logger2.log(Log.WARN, "ParkingViewModel", "fetchParkingSlots(): $e")
			null
		}

	private fun slotLabel(slot: ParkingSlot) = slot.slotNumber.toString() + "@parking"
}
