package app.meet.overview

/**
 * displayUrl is declared in the body, so equals and hashCode ignore it. copy recomputes it.
 */
data class RoomUiModel(
	val uuid: String,
	val name: String,
	val customUrl: String?,
) {
	// Falls back to the uuid when no custom URL is set
	val displayUrl: String = if (customUrl.isNullOrEmpty()) uuid else customUrl
}
