/*
 * Turns the repository's active rooms and the search text into one UI state stream. Each query
 * change or repository emission re-runs the mapper, which filters, converts and sorts by name.
 */
package app.meet.overview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import app.resource.Resource2 as Resource
import app.meet.MeetingRoom
import app.meet.RoomsRepository

class MeetOverviewViewModel(
	roomsRepository: RoomsRepository
) : ViewModel() {

	private val _search = MutableStateFlow("")

	/** The search text of the room list. */
	val searchQuery: MutableStateFlow<String> get() = _search

	/**
	 * Stays loading until both sources emit. WhileSubscribed(5000) keeps the upstream alive five
	 * seconds after the last collector leaves.
	 */
	val uiState: StateFlow<MeetOverviewUiState> =
		_search
			.combine(roomsRepository.activeUserRooms()) { search, meetingRoomResource ->
				UiStateMapper(search, meetingRoomResource)
			}
			.flowOn(Dispatchers.Main.immediate)
			.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), MeetOverviewUiState(loading = true))

	private fun UiStateMapper(
		search: String,
		meetingRoomResource: Resource<List<MeetingRoom>>
	): MeetOverviewUiState {
		val rooms = meetingRoomResource.data.orEmpty()
			.filter { it.searchMatch(search) }
			.map { mapped(it) }
			.sortedBy { it.name }
			.toList()
		// Loading and error keep their defaults, so once mapped, loading is false whatever the
		// resource holds.
		return MeetOverviewUiState(
			searchString = search,
			rooms = rooms,
		)
	}

	/**
	 * An empty query matches every room, since contains("") is true. A null customUrl leaves only
	 * the name check.
	 */
	private fun MeetingRoom.searchMatch(query: String): Boolean =
		customUrl?.contains(query, ignoreCase = true) == true || name.contains(query, ignoreCase = true)

	private fun mapped(meetingRoom: MeetingRoom): RoomUiModel =
		RoomUiModel(meetingRoom.uuid, meetingRoom.name, meetingRoom.customUrl)

}
