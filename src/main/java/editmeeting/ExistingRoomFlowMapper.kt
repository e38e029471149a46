/*
 * Turns the loaded room into its UI model, resolving members against the contact list. It keeps
 * the room box's kind, whether loading, fixed or failed.
 */
package editmeeting

import android.content.Context
import app.contacts.ContactEntity
import app.meet.MeetingRoomWithMembers
import app.meet.manage.RoomUiModel
import app.meet.mapping.buildRoomUiModel
import app.resource.ErrorState
import app.resource.FixedValueBox
import app.resource.LoadingState
import app.resource.ValueBox

class ExistingRoomFlowMapper(
    private val context: Context
) {
    suspend operator fun invoke(
        existingRoomValueBox: ValueBox<MeetingRoomWithMembers?>,
        contactsValueBox: ValueBox<List<ContactEntity>?>
    ): ValueBox<RoomUiModel?> {
        // A missing contact list gives an empty map; when contacts share a uuid, the last one is
        // kept.
        val contactsById = contactsValueBox.value.orEmpty().associateBy { it.uuid }
        // A null room gives a null model, held in the same kind of box.
        val roomUiModelOrNull =
            existingRoomValueBox.value?.let { buildRoomUiModel(context, it, contactsById) }
        // Keep the state of the room box, only swap its value for the UI model
        return when (existingRoomValueBox) {
            is LoadingState -> LoadingState(roomUiModelOrNull)
            is FixedValueBox -> FixedValueBox(roomUiModelOrNull)
            is ErrorState -> ErrorState(roomUiModelOrNull, existingRoomValueBox.error)
        }
    }
}
