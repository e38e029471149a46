package app.call

import androidx.lifecycle.viewModelScope
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.launch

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
        // This hands LeaveRoomTask to launch with the view model's scope. invoke itself does
        // none of the leave work.
        viewModel.viewModelScope.launch(
            block = LeaveRoomTask(viewModel, null)
        )
    }
}
