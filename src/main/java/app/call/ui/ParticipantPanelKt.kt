/*
 * Draws a small pill-shaped badge surface and an animated wrapper that fades it in and out.
 * AnimatedParticipantPanel decides visibility and hands its content to ParticipantSurface.
 * ParticipantSurface fixes shape, colour, elevation, text style and content colour, then centres
 * the content in a box. The value of LocalContentAlpha is used as a scale factor for the surface.
 */
package app.call.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LocalContentColor
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

/**
 * Defaults to 1.0, so the surface is drawn at full size unless a caller provides another value.
 */
val LocalContentAlpha = staticCompositionLocalOf { 1.0f }

@Composable
fun ParticipantSurface(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit = {}
) {
    // RoundedCornerShape(100) rounds corners by 100 percent, giving a circle when the surface is
    // square and a pill when it is wider.
    Surface(
        modifier = modifier.scale(LocalContentAlpha.current),
        shape = RoundedCornerShape(100),
        color = colorResource(id = 2131100493),
        elevation = 2.dp
    ) {
        // Text and icons inside the badge use body2 and the theme's secondary colour.
        CompositionLocalProvider(
            LocalTextStyle provides MaterialTheme.typography.body2,
            LocalContentColor provides MaterialTheme.colors.secondary
        ) {
            // With empty content the box is still at least 8dp each way, so the badge shows as a
            // dot.
            Box(
                modifier = Modifier
                    .defaultMinSize(minWidth = 8.dp, minHeight = 8.dp)
                    .padding(2.dp),
                contentAlignment = Alignment.Center
            ) {
                content()
            }
        }
    }
}

@Composable
fun AnimatedParticipantPanel(
    visible: Boolean,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit = {}
) {
    // Uses fadeIn and fadeOut with default specs; once the exit animation ends, nothing is
    // composed.
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        ParticipantSurface(
            content = content
        )
    }
}
