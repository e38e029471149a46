package app.call

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.call.room.MemberDisplayInfo
import app.call.room.ProxyVideoSink

/** [VideoTile] by the names the pre-join form passes: the local preview of the member. */
@Composable
fun VideoTile(
    videoSink: ProxyVideoSink,
    micEnabled: Boolean,
    cameraEnabled: Boolean,
    name: String,
    modifier: Modifier = Modifier,
    isSpeaking: Boolean = false,
) = VideoTile(
    videoSource = videoSink,
    isVideoEnabled = cameraEnabled,
    isAudioEnabled = micEnabled,
    displayName = name,
    modifier = modifier,
    isActive = isSpeaking,
)

/** [MemberListItem] by the names MeetingRoomView passes: the small local tile, shown while [isSmall]. */
@Composable
fun MemberListItem(
    isSmall: Boolean,
    unifiedMemberInfo: MemberDisplayInfo,
    onShowListPressed: () -> Unit,
    modifier: Modifier = Modifier,
) = MemberListItem(
    isVisible = isSmall,
    member = unifiedMemberInfo,
    onIncludeClick = onShowListPressed,
    modifier = modifier,
)
