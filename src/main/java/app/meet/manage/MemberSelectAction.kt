package app.meet.manage

// Passes the member to the click callback
    class MemberSelectAction(
        val onClick: (RoomMemberUiModel) -> Unit,
        val member: RoomMemberUiModel
    ) : () -> Unit {
        /**
         * This behaves the same as MemberTapAction: callback and member are fixed at construction.
         */
        override fun invoke() = onClick(member)
    }
