/*
 * Lays out the video tiles of a call in Jetpack Compose. MemberLayout shows EmptyState for no
 * members, or routes to SpeakerLayout (one full-size tile) or PagedMemberGrid, which slices a page
 * and hands it to MemberRows. Those layouts and MemberListItem all draw members through VideoTile.
 * VideoTile stacks a WebRTC renderer or an initials avatar with a speaking border, a name label, a
 * muted icon and a progress spinner. VideoRenderer owns each SurfaceViewRenderer from creation to
 * release, and the small icon buttons share ClickableSurface for their shape, colours and
 * elevation.
 */
package app.call

import android.util.Log
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideIn
import androidx.compose.animation.slideOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.MicOff
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import app.avatar.InitialsText
import app.call.room.PeerConnectionUtils as EglBaseHolder
import app.call.room.MemberDisplayInfo
import app.call.room.ProxyVideoSink
import app.call.room.SpeakerDetails
import app.call.CountedPagerButton as PreviousPageButton
import app.call.ChevronPagerButton as NextPageButton
import androidx.compose.ui.graphics.Color
import app.layout.toTileCount
import app.injection.FilledCloseIconHelper as SizeUtils
import app.ui.border.ActiveState
import app.ui.border.activityBorder
import app.chat2.AvatarHelper
import app.chat2.Logger2
import org.webrtc.EglBase
import org.webrtc.RendererCommon
import org.webrtc.SurfaceViewRenderer
import kotlin.math.ceil
import kotlin.math.sqrt

/**
 * Keeps its own expanded flag, starting collapsed: the add button sets it and calls
 * onIncludeClick, the content then switches to the member tile, and tapping the tile collapses it
 * again without any callback. The flag is remembered, so it resets if the item leaves composition,
 * while isVisible hides either form.
 */
@Composable
fun MemberListItem(
    isVisible: Boolean,
    member: MemberDisplayInfo,
    onIncludeClick: () -> Unit,
    modifier: Modifier = Modifier,
    speakerDetails: SpeakerDetails? = null
) {
    Box(modifier = modifier) {
        val expandedState = remember { mutableStateOf(false) }
        AnimatedContent(
            targetState = expandedState.value,
            modifier = Modifier.align(Alignment.BottomEnd),
            transitionSpec = AnimatedContentTransform,
            contentAlignment = Alignment.Center,
        ) { expanded ->
            AnimatedVisibility(visible = isVisible) {
                if (expanded) {
                    MemberVideoTile(
                        member = member,
                        modifier = Modifier.clickable { expandedState.value = false },
                        speakerDetails = speakerDetails,
                    )
                } else {
                    IconButton(onClick = {
                        expandedState.value = true
                        onIncludeClick()
                    })
                }
            }
        }
    }
}

/**
 * Circular, elevated Material surface whose background and content colours both come from colour
 * resources.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ClickableSurface(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) = Surface(
    onClick = onClick,
    modifier = modifier,
    shape = CircleShape,
    color = colorResource(2131099683),
    elevation = 4.dp,
) {
    // Icon tints itself from LocalContentColor by default, so the icons in IconButton,
    // ActionButton and SecondaryButton take this colour without their own tint argument.
    CompositionLocalProvider(LocalContentColor provides colorResource(2131100262)) {
        content()
    }
}

/**
 * The spinner enters by fading and sliding up from 40 pixels below (SmallSizeMapper) and leaves by
 * fading and sliding 40 pixels down (LargeSizeMapper).
 */
@Composable
fun ProgressBar(
    isVisible: Boolean,
    modifier: Modifier = Modifier,
) {
    AnimatedVisibility(
        visible = isVisible,
        modifier = modifier,
        enter = fadeIn() + slideIn(initialOffset = SmallSizeMapper),
        exit = fadeOut() + slideOut(targetOffset = LargeSizeMapper),
    ) {
        CircularProgressIndicator()
    }
}

/**
 * Add icon with no content description, so accessibility services get no label for it.
 */
@Composable
fun IconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    ClickableSurface(
        onClick = onClick,
        modifier = modifier,
    ) {
        Icon(Icons.Filled.Add, contentDescription = null)
    }
}

@Composable
fun ActionButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    ClickableSurface(
        onClick = onClick,
        modifier = modifier,
    ) {
        Icon(Icons.Filled.MoreVert, contentDescription = null)
    }
}

@Composable
fun VideoRenderer(
    eglBase: EglBase,
    videoSource: ProxyVideoSink,
    modifier: Modifier = Modifier,
) {
    // A new videoSource.id starts a fresh group, so the old renderer's dispose runs and the
    // factory builds a new renderer. Without the key, AndroidView would keep the view bound to the
    // previous sink.
    key(videoSource.id) {
        // A one-slot array rather than State, so the factory can store the renderer for onDispose
        // without triggering recomposition.
        val rendererHolder = remember { arrayOfNulls<SurfaceViewRenderer>(1) }
        // Keyed on Unit, this runs once per id group, and its dispose frees the renderer's EGL
        // resources and clears the slot so it is not released twice.
        DisposableEffect(Unit) {
            onDispose {
                rendererHolder[0]?.release()
                rendererHolder[0] = null
            }
        }
        AndroidView(
            factory = { context ->
                SurfaceViewRenderer(context).apply {
                    setScalingType(
                        RendererCommon.ScalingType.SCALE_ASPECT_BALANCED,
                        RendererCommon.ScalingType.SCALE_ASPECT_BALANCED,
                    )
                    setEnableHardwareScaler(false)
                    // Flips the rendered frames horizontally.
                    setMirror(true)
                    // A failed init is only logged, and the renderer is still attached to the sink
                    // and stored, so dispose still releases it.
                    try {
                        init(eglBase.eglBaseContext, null)
                    } catch (e: java.lang.RuntimeException) {
                        Logger2.log(Log.WARN, "MemberVideoView", "init exception: " + e.toString())
                    }
                    // The sink gets this renderer only after scaling and mirroring are configured.
                    videoSource.setTarget2(this)
                    rendererHolder[0] = this
                }
            },
            modifier = modifier,
        )
    }
}

/**
 * Mic-off icon that fades in and out; VideoTile shows it while the member's audio is disabled.
 */
@Composable
fun PlaceholderBox(
    isVisible: Boolean,
    modifier: Modifier = Modifier,
) {
    AnimatedVisibility(
        visible = isVisible,
        modifier = modifier,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        Icon(Icons.Filled.MicOff, contentDescription = null)
    }
}

@Composable
fun SecondaryButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    ClickableSurface(
        onClick = onClick,
        modifier = modifier,
    ) {
        Icon(Icons.Filled.Close, contentDescription = null)
    }
}

/**
 * Rounded surface with an empty Text, shown by MemberLayout when there are no members.
 */
@Composable
fun EmptyState(
    modifier: Modifier = Modifier,
) = Surface(
    modifier = modifier,
    shape = RoundedCornerShape(6.dp),
    color = colorResource(2131099737),
) {
    Text(text = "")
}

/**
 * Derives both border flags from speakerDetails. isLastSpeaker is true when the member's id equals
 * lastSpeaker, and isActive also requires hasActiveSpeaker. When speakerDetails is null, uId is
 * null.
 */
@Composable
fun MemberVideoTile(
    member: MemberDisplayInfo,
    modifier: Modifier = Modifier,
    speakerDetails: SpeakerDetails? = null,
    showLabel: Boolean = true
) {
    val uId = speakerDetails?.lastSpeaker
    val isActive = member.id == uId
    val activeSpeaker = isActive && speakerDetails!!.hasActiveSpeaker
    val memberMetaData = member.meta
    VideoTile(
        videoSource = member.videoSink,
        isVideoEnabled = memberMetaData.videoEnabled,
        isAudioEnabled = memberMetaData.audioEnabled,
        displayName = member.name,
        modifier = modifier,
        isActive = activeSpeaker,
        isLastSpeaker = isActive,
        showLabel = showLabel
    )
}

@Composable
fun VideoTile(
    videoSource: ProxyVideoSink,
    isVideoEnabled: Boolean,
    isAudioEnabled: Boolean,
    displayName: String,
    modifier: Modifier = Modifier,
    showProgress: Boolean = false,
    isActive: Boolean = false,
    isLastSpeaker: Boolean = false,
    showLabel: Boolean = true,
) {
    val shape = RoundedCornerShape(6.dp)
    // The full speaking border wins over the last-speaker one; isActive true with isLastSpeaker
    // true gives ACTIVE.
    val speakingBorderState = if (isActive) {
        ActiveState.ACTIVE
    } else if (isLastSpeaker) {
        ActiveState.LAST_ACTIVE
    } else {
        ActiveState.INACTIVE
    }

    // Order matters: padding sits outside the border, and the background is painted after clipping
    // so it stays inside the rounded corners.
    Box(
        modifier = modifier
            .defaultMinSize(200.dp, 200.dp)
            .padding(4.dp)
            .activityBorder(speakingBorderState, 4.dp, shape)
            .clip(shape)
            .background(colorResource(2131100262))
    ) {
        // With video on, the spinner sits under the renderer, which is composed after it and drawn
        // on top. ExitTransition.None removes it at once when video turns off.
        AnimatedVisibility(
            visible = isVideoEnabled,
            modifier = Modifier.align(Alignment.Center),
            exit = ExitTransition.None,
        ) {
            CircularProgressIndicator()
        }
        // The avatar's initials and background hue are both computed from displayName, so the same
        // name always gets the same colours.
        if (isVideoEnabled) {
            VideoRenderer(
                eglBase = EglBaseHolder.EGL_BASE,
                videoSource = videoSource,
                modifier = Modifier.align(Alignment.Center).matchParentSize(),
            )
        } else {
            // Show avatar if video is off
            Box(modifier = Modifier.matchParentSize()) {
                InitialsText(
                    initials = AvatarHelper.initials(displayName),
                    backgroundColor = Color(AvatarHelper.hueColor(displayName)),
                    size = 56.dp,
                    modifier = Modifier.align(Alignment.Center).clip(RoundedCornerShape(6.dp)),
                )
            }
        }
        if (showLabel) {
            DisplayNameLabel(
                displayName = displayName,
                modifier = Modifier.align(Alignment.TopStart).padding(10.dp)
            )
        }
        // The muted icon sits top-right and the spinner bottom-left, and they animate
        // independently of the video state.
        PlaceholderBox(isVisible = !isAudioEnabled, modifier = Modifier.align(Alignment.TopEnd))
        ProgressBar(isVisible = showProgress, modifier = Modifier.align(Alignment.BottomStart).padding(10.dp))
    }
}

/**
 * The explicit size, weight and colour override the matching values in the subtitle2 style.
 */
@Composable
fun DisplayNameLabel(
    displayName: String,
    modifier: Modifier = Modifier,
) = Text(
    text = displayName,
    modifier = modifier,
    color = colorResource(2131100527),
    fontSize = 20.sp,
    fontWeight = FontWeight.SemiBold,
    style = MaterialTheme.typography.subtitle2,
)

@Composable
fun MemberLayout(
    layoutOptions: LayoutOptions,
    members: List<MemberDisplayInfo>,
    speakerDetails: SpeakerDetails,
    modifier: Modifier = Modifier,
) {
    // This guard comes before the layouts, so PagedMemberGrid never sees an empty list, which
    // would make perPage zero.
    if (members.isEmpty()) {
        EmptyState(modifier =  modifier)
        return
    }

    // Layout values other than these two draw nothing.
    when (layoutOptions.layout) {
        ValueCollection.SPEAKER -> SpeakerLayout(
            members = members,
            speakerDetails = speakerDetails,
            modifier = modifier
        )
        ValueCollection.TILED -> PagedMemberGrid(
            pageSize = layoutOptions.tileScale.toTileCount(),
            members = members,
            speakerDetails = speakerDetails,
            modifier =  modifier
        )
        else -> {}
    }
}

@Composable
fun SpeakerLayout(
    members: List<MemberDisplayInfo>,
    speakerDetails: SpeakerDetails,
    modifier: Modifier = Modifier
) {
    // If lastSpeaker is not in members, the last member is shown with both border flags false; the
    // null branch is reached only for an empty list.
    val uId = speakerDetails.lastSpeaker
    val member = members.firstOrNull { it.id == uId } ?: members.lastOrNull()
    if (member != null) {
        val isLastSpeaker = member.id == uId
        val speakingBorder = isLastSpeaker && speakerDetails.hasActiveSpeaker
        VideoTile(
            videoSource = member.videoSink,
            isVideoEnabled = member.meta.videoEnabled,
            isAudioEnabled = member.meta.audioEnabled,
            displayName = member.name,
            modifier = modifier.fillMaxSize(),
            isActive = speakingBorder,
            isLastSpeaker = isLastSpeaker
        )
    }
}

@Composable
fun PagedMemberGrid(
    pageSize: Int,
    members: List<MemberDisplayInfo>,
    speakerDetails: SpeakerDetails,
    modifier: Modifier = Modifier
) {
    // Pages are numbered from 1. A pageSize larger than the list collapses to one page holding
    // everyone.
    val perPage = pageSize.coerceAtMost(members.size)
    val pageCount = SizeUtils.ceilDiv(members.size, perPage)
    val pageState = remember { mutableStateOf(1) }
    // Clamping keeps the stored page valid when the list shrinks, without writing back to the
    // state.
    val currentPage = pageState.value.coerceIn(1, pageCount)
    val end = (currentPage * perPage).coerceAtMost(members.size)
    // start is counted back from end, so the last page is always full. For example, with 10
    // members and 4 per page, page 3 gives end 12 clamped to 10 and start 6, so it shows members 6
    // to 9 and overlaps page 2.
    val start = (end - perPage).coerceAtLeast(0)
    val page = remember(members, pageSize, currentPage) { members.subList(start, end) }

    BoxWithConstraints(modifier = modifier) {
        // Picks rows and columns so that the tiles stay close to square,
        // allowing one column less when the tiles would get too narrow.
        val (rows, columns) = remember(maxWidth, maxHeight, page.size) {
            // Dp divided by Dp yields a Float, the width-to-height ratio of the space available.
            val aspectRatio = maxWidth / maxHeight
            val count = page.size
            var columnCount = SizeUtils.ceilDiv(count, ceil(sqrt(count / (aspectRatio / 0.95f))).toInt())
            var rowCount = SizeUtils.ceilDiv(count, columnCount)
            // rowCount / columnCount * aspectRatio is the width-to-height ratio of one tile. Below
            // 0.95, tiles are taller than wide, so one column fewer is tried and kept only if that
            // tile ratio is at most 16/9. In a 400×800 area (ratio 0.5), 2 rows of 3 give 0.33 and
            // trigger the retry.
            if (rowCount.toFloat() / columnCount * aspectRatio < 0.95f) {
                val fewerColumnsRows = SizeUtils.ceilDiv(count, columnCount - 1)
                val fewerColumns = SizeUtils.ceilDiv(count, fewerColumnsRows)
                if (fewerColumnsRows.toFloat() / fewerColumns * aspectRatio <= 16f / 9f) {
                    columnCount = fewerColumns
                    rowCount = fewerColumnsRows
                }
            }
            Pair(rowCount, columnCount)
        }
        MemberRows(
            rows = rows,
            columns = columns,
            visibleMembers = page,
            speakerDetails = speakerDetails,
            modifier = Modifier.fillMaxSize()
        )
        // start counts the members before this page and is shown on the button; it is captured in
        // a remembered lambda keyed on the page, so the callback stays stable.
        if (start > 0) {
            PreviousPageButton(
                remember(pageState, currentPage) { { pageState.value = currentPage - 1 } },
                Modifier.align(Alignment.CenterStart),
                start,
            )
        }
        // For example, page 2 of 10 members at 4 per page ends at 8, leaving 2 for the next-page
        // button.
        val remaining = members.size - end
        if (remaining > 0) {
            NextPageButton(
                remember(pageState, currentPage, pageCount) {
                    { pageState.value = (currentPage + 1).coerceAtMost(pageCount) }
                },
                Modifier.align(Alignment.CenterEnd),
                remaining,
            )
        }
    }
}

/**
 * Fills rows left to right, top to bottom. Each row gets an equal share of the height and each
 * tile an equal share of its row's width. When members run out, the last row holds fewer tiles,
 * which stretch to fill it.
 */
@Composable
fun MemberRows(
    rows: Int,
    columns: Int,
    visibleMembers: List<MemberDisplayInfo>,
    speakerDetails: SpeakerDetails,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        var idx = 0
        var row = 0
        while (row < rows) {
            Row(
                modifier = Modifier.fillMaxWidth().weight(1f),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                for (column in 0 until columns) {
                    // Tiles beyond rows × columns are not drawn.
                    val member = visibleMembers[idx]
                    val memberMetaData = member.meta
                    val animSpeaker = speakerDetails.lastSpeaker == member.id
                    val speakingBorder = animSpeaker && speakerDetails.hasActiveSpeaker

                    VideoTile(
                        videoSource = member.videoSink,
                        isVideoEnabled = memberMetaData.videoEnabled,
                        isAudioEnabled = memberMetaData.audioEnabled,
                        displayName = member.name,
                        modifier = Modifier.fillMaxHeight().weight(1f),
                        isActive = speakingBorder,
                        isLastSpeaker = animSpeaker
                    )
                    idx++
                    if (idx >= visibleMembers.size) break
                }
            }
            // The inner break only leaves the for loop; this second check stops the while loop
            // from adding empty rows.
            if (idx >= visibleMembers.size) break
            row++
        }
    }
}
