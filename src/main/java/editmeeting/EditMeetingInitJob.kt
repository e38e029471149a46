/*
 * Feeds the room id into the view model, which starts room loading.
 */
package editmeeting

class EditMeetingInitJob(
    private val viewModel: EditMeetingViewModel,
    private val roomId: String
) {
    operator fun invoke() {
        viewModel.roomIdFlow.value = roomId
    }
}
