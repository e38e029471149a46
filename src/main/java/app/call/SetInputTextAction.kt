/*
 * Writes each new text into the view model's displayName state, replacing the old value.
 */
package app.call

class SetInputTextAction(
    private val viewModel: MeetingRoomViewModel,
) : (String) -> Unit {
    override fun invoke(newMessage: String) {
        viewModel.displayName.value = newMessage
    }
}
