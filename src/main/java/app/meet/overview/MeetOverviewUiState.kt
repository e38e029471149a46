/*
 * Immutable snapshot of the overview screen: query, rooms, loading flag and error.
 */
package app.meet.overview

data class MeetOverviewUiState(
	val searchString: String = "",
	val rooms: List<RoomUiModel> = emptyList(),
	val loading: Boolean = false,
	val error: java.lang.Exception? = null,
) {
	override fun toString(): String {
		return "MeetingsOverviewUiState(searchString=$searchString, rooms=$rooms, loading=$loading, error=$error)"
	}
}
