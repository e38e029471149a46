package app.call

import app.call.room.ServerRequest
import app.customtheme.PermissionRequestHandler
import kotlinx.coroutines.CoroutineScope

/** The room's action classes hand a requested state to a permission request so. */
fun <T> PermissionRequestHandler<T>.onRequest(value: T) = launch(value)

/** Leaves the room: the work of the view model's onLeaveRoom, as a block for launch. */
fun LeaveRoomTask(viewModel: MeetingRoomViewModel, unused: Any?): suspend CoroutineScope.() -> Unit = { viewModel.onLeaveRoom() }

/** Leaves the room from a coroutine of the view model. */
suspend fun LeaveRoomTask(viewModel: MeetingRoomViewModel) = viewModel.onLeaveRoom()

/** Reminds the host from a coroutine of the view model. */
suspend fun RemindHostTask(viewModel: MeetingRoomViewModel) = viewModel.onRemindHost()
