/*
 * Function object returning a new MeetingFormState seeded with room on each call.
 */
package app.meet.manage

class MemberScreenFactory(val room: RoomUiModel) : () -> MeetingFormState {
        override fun invoke(): MeetingFormState = MeetingFormState(room = room)
    }
