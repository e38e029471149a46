/*
 * Holds small composable lambdas for the meeting screen. There is a private preview that renders
 * roomContent with fixed sample room data and callbacks that do nothing. There is a plain
 * room-details title, and a loading label meant to run as animated-visibility content.
 */
package app.call

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.R
import app.call.room.MemberDisplayInfo
import app.call.room.ProxyVideoSink
import app.call.room.RoomDetails
import app.ui.inputs.TextLabel

private val meetingRoomPreview: @Composable () -> Unit = {
    roomContent(
        roomDetails = RoomDetails(
            roomName = "My Room",
        ),
        roomId = "555",
        onUserNameChanged = IgnoreStringCallback,
        roomMemberDisplayInfo = MemberDisplayInfo(
            "", "", ProxyVideoSink("")
        ),
        micEnabled = false,
        onMicEnabledChanged = BooleanSinkLambda,
        cameraEnabled = false,
        onCameraEnabledChanged = BooleanSinkAltLambda,
        onCloseRoom = EmptyUnitProvider,
    )
}

val roomDetailsComposable: @Composable () -> Unit = {
    Text(text = stringResource(R.string.room_details))
}

/**
 * The AnimatedVisibilityScope receiver lets this lambda be passed directly as the content of an
 * AnimatedVisibility block.
 */
val animatedVisibilityComposable: @Composable AnimatedVisibilityScope.() -> Unit = {
    TextLabel(stringResource(R.string.loading))
}
