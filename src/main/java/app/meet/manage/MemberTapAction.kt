package app.meet.manage

// Passes the member to the click callback
    class MemberTapAction(val onClick: (RoomMemberUiModel) -> Unit, val member: RoomMemberUiModel) :
        () -> Unit {
        /**
         * This is a plain class, so two instances holding the same callback and member are never
         * equal.
         */
        override fun invoke() = onClick(member)
    }
