package app.avatar

import com.beldavio.android_app.R
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import app.chat.contact.AvatarState
import app.data.users2.VisibilityState
import app.data.users2.getStateIcon
import coil.compose.SubcomposeAsyncImage
import coil.request.ImageRequest
import coil.size.Dimension
import coil.size.Scale
import coil.size.Size

/**
 * Renders an avatar image with rounded corners.
 *
 * During loading, [InitialsText] is shown. If the image fails to load, [GroupAvatar] is shown.
 *
 * @param avatarState State containing the avatar URL, initials, and background color.
 * @param size Width and height of the avatar.
 * @param modifier [Modifier] applied to the image composable.
 */
@Composable
fun AvatarImage(
    avatarState: AvatarState,
    size: Dp,
    modifier: Modifier = Modifier
) {
    // Get the current context to build requests (Required for Coil)
    val context = LocalContext.current
    val density = LocalDensity.current
    // Keyed on size, so the pixel size is recomputed only when the size changes. Coil is asked for
    // a square bitmap of exactly this many pixels rather than the source resolution.
    val sizePx = remember(size) { with(density) { size.roundToPx() } }
    val imageRequest = ImageRequest.Builder(context)
        .data(avatarState.avatar)
        .size(Size(Dimension.Pixels(sizePx), Dimension.Pixels(sizePx)))
        .scale(Scale.FILL)
        .build()
    val contentDescription = stringResource(R.string.contentDescription_image)
    // The corner radius is a sixth of the size, so a 60.dp avatar gets 10.dp corners. The loading
    // and error content is clipped to the same shape.
    val finalModifier = modifier
        .size(size)
        .clip(RoundedCornerShape(size / 6))
    // --- Using SubcomposeAsyncImage instead of the standard AsyncImage ---
    // SubcomposeAsyncImage allows us to define separate composables for loading/error states clearly.
    SubcomposeAsyncImage(
        model = imageRequest,
        contentDescription = contentDescription,
        modifier = finalModifier,
        // Add a 'loading' composable to show the InitialsText while the image is being fetched.
        loading = {
            InitialsText(avatarState.initials.orEmpty(), avatarState.backgroundColor, size)
        },
        // Add an 'error' composable to show the group avatar if the image fails to load.
        error = {
            GroupAvatar(avatarState, size)
        },
        // Crops the image to fill the area defined by the modifier
        contentScale = ContentScale.Crop
    )
}

/**
 * Displays the avatars nested in [parentAvatarState].
 *
 * Without nested avatars the parent itself is shown, with one nested avatar that one is shown,
 * and with two or more the first two are shown overlapping.
 */
@Composable
fun GroupAvatar(
    parentAvatarState: AvatarState,
    size: Dp,
    modifier: Modifier = Modifier
) {
    val nestedAvatars: List<AvatarState> = parentAvatarState.nestedDetails.filterNotNull()

    // Fallback for AvatarImage. When there are no nested avatars the parent URL is requested
    // again, but StatusAvatar falls back to initials on error, not to GroupAvatar, so a failing
    // URL cannot recurse.
    if (nestedAvatars.isEmpty()) {
        // No nested avatars: show the parent itself.
        StatusAvatar(parentAvatarState, size)
    } else if (nestedAvatars.size == 1) {
        // Just one nested person, show them.
        StatusAvatar(nestedAvatars[0], size)
    } else {
        // Stacked Case: Two or more people. Show the first two overlapping.
        val outerSize = size

        // Container for the two overlapping faces
        Box(
            modifier = modifier.size(outerSize)
        ) {
            // 1. Bottom-End Avatar
            Box(Modifier.align(Alignment.BottomEnd)) {
                StatusAvatar(
                    avatarState = nestedAvatars[0],
                    size = outerSize * 0.65f,
                    modifier = Modifier.clip(RoundedCornerShape(outerSize / 6))
                )
            }

            // 2. Top-Start Avatar
            Box(Modifier.align(Alignment.TopStart)) {
                StatusAvatar(
                    avatarState = nestedAvatars[1],
                    size = outerSize * 0.65f,
                    modifier = Modifier.clip(RoundedCornerShape(outerSize / 6))
                )
            }
        }
    }
}

@Composable
fun StatusAvatar(
    avatarState: AvatarState,
    size: Dp,
    modifier: Modifier = Modifier,
    visibilityState: VisibilityState? = null,
    backgroundColor: Color = MaterialTheme.colorScheme.surface
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    val sizePx = remember(size) { with(density) { size.roundToPx() } }
    // Worked sizes for a 48.dp avatar: the outer box is 56.dp, the indicator background is 24.dp
    // and the icon is 16.dp.
    val indicatorSize = size / 3 // Indicator icon is 1/3 of the avatar size
    // The outer box leaves room for the status indicator at the top end
    Box(
        modifier = Modifier.size(size + size / 6)
    ) {
        // Default is matched with `is` because it is constructed as Default(). The other states
        // are compared by equality. A null state matches no branch and draws no indicator.
        if (visibilityState is VisibilityState.Default
                || visibilityState == VisibilityState.Public
                || visibilityState == VisibilityState.Private
                || visibilityState == VisibilityState.Pending
                || visibilityState == VisibilityState.Muted) {
            // Standard status icon at the top end of the avatar
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .clip(RoundedCornerShape(size / 4))
                    .background(backgroundColor)
                    .size(size / 2)
            ) {
                Image(
                    painter = painterResource(visibilityState.getStateIcon()),
                    contentDescription = "",
                    modifier = Modifier.align(Alignment.Center).size(indicatorSize)
                )
            }
        } else if (visibilityState is VisibilityState.Friends) {
            // Define the ringing animation to make the contact more noticeable
            val infiniteTransition = rememberInfiniteTransition(label = "ringing")
            // The value only selects an icon and is never applied as alpha. It falls from 1 to 0
            // over 500 ms and then climbs back, so each 1-second cycle crosses 0.5 twice and the
            // icon swaps twice.
            val ringingAlpha by infiniteTransition.animateFloat(
                initialValue = 1f,
                targetValue = 0f,
                animationSpec = infiniteRepeatable(
                    animation = tween(500), // Speed of the ring
                    repeatMode = RepeatMode.Reverse
                ),
                label = "ringing"
            )
            // Unlike the static branch, this background always uses the theme color and ignores
            // the backgroundColor parameter.
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .clip(RoundedCornerShape(size / 4))
                    .background(MaterialTheme.colorScheme.surface)
                    .size(size / 2)
            ) {
                // Alternates between two icons as the animation runs
                Image(
                    painter = painterResource(
                        if (ringingAlpha < 0.5f) VisibilityState.Public.getStateIcon()
                        else VisibilityState.Default().getStateIcon()
                    ),
                    contentDescription = "",
                    modifier = Modifier.align(Alignment.Center).size(indicatorSize)
                )
            }
        }
        val imageRequest = ImageRequest.Builder(context)
            .data(avatarState.avatar)
            .size(Size(Dimension.Pixels(sizePx), Dimension.Pixels(sizePx)))
            .scale(Scale.FILL)
            .build()
        val contentDescription = stringResource(R.string.contentDescription_image)
        // Loading and error both show initials, so a failed load leaves the initials in place.
        SubcomposeAsyncImage(
            model = imageRequest,
            contentDescription = contentDescription,
            modifier = modifier
                .size(size)
                .clip(RoundedCornerShape(size / 6))
                .rotate(1f)
                .align(Alignment.BottomStart),
            loading = {
                InitialsText(avatarState.initials.orEmpty(), avatarState.backgroundColor, size)
            },
            error = {
                InitialsText(avatarState.initials.orEmpty(), avatarState.backgroundColor, size)
            },
            contentScale = ContentScale.Crop
        )
    }
}

/**
 * Fills a square of the given size with the background and centers the initials. An empty string
 * leaves only the colored square.
 */
@Composable
fun InitialsText(
    initials: String,
    backgroundColor: Color,
    size: Dp,
    modifier: Modifier = Modifier,
) {
    // Font size scales with the avatar size: 15.sp at 50.dp
    val fontSize = remember(size) {
        // A 40.dp avatar gets 12.sp and a 100.dp avatar gets 30.sp.
        15.sp * (size.value / 50)
    }
    Box(
        modifier = modifier.size(size).background(backgroundColor)
    ) {
        Text(
            text = initials,
            modifier = Modifier.align(Alignment.Center),
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = fontSize,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleSmall
        )
    }
}
