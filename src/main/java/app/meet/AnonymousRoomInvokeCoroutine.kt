/*
 * Fetches details for one fixed room on behalf of a given user and wraps the outcome in a
 * ValueBox.
 */
package app.meet

import app.call.room.RoomDetails
import app.call.room.MeetingConnectionRepository
import app.data.users2.UserAccount
import app.resource.ErrorState
import app.resource.FixedValueBox
import app.resource.ValueBox
import com.beldavio.android_app.data.users.NoActiveUserException

class AnonymousRoomInvokeCoroutine(
  private val repository: MeetingConnectionRepository,
  private val roomUuid: String
) {
  suspend operator fun invoke(value: UserAccount?): ValueBox<RoomDetails> {
    // A null account gives an ErrorState carrying NoActiveUserException, without calling the
    // repository.
    return if (value == null) {
      ErrorState(
          null,
          NoActiveUserException(null)
      )
    } else {
      // The repository's Result becomes a FixedValueBox on success, or an ErrorState holding the
      // thrown error.
      repository.fetchAnonymousRoomDetails(value.uuid, roomUuid).fold(
          onSuccess = {
            FixedValueBox(
                it
            )
          },
          onFailure = {
            ErrorState(
                null,
                it
            )
          }
      )
    }
  }
}
