package app.call

import kotlin.jvm.internal.FunctionReferenceImpl

/** Bound reference to the view model's onLeaveRoom: starts [LeaveRoomTask] in the view model's scope. */
class LeaveRoomAction2(
    arity: Int,
    target: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, target, owner, name, signature, flags), () -> Unit {
    override fun invoke() {
        val viewModel = receiver as MeetingRoomViewModel
        // This hands LeaveRoomTask to l6.g_2.b with the view model's scope. invoke itself does
        // none of the leave work.
        l6.g_2.b(
            T5.a_2.l(viewModel),
            null,
            null,
            LeaveRoomTask(viewModel, null),
            3
        )
    }
}
