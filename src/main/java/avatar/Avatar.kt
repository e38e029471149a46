/*
 * Draws a round avatar in Compose. With no picture URL it shows only the initials circle;
 * otherwise Coil loads the picture and shows the same circle while it loads and if loading fails.
 */
package avatar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.chat.contact.AvatarState
import coil.compose.SubcomposeAsyncImage

/**
 * A round avatar of [size] dp: the picture of [avatarState], with its initials on its colour while
 * the picture loads or when there is none.
 */
@Composable
fun Avatar(avatarState: AvatarState, size: Int, modifier: Modifier = Modifier) {
    val initials: @Composable () -> Unit = {
        Box(
            modifier = Modifier.size(size.dp).background(avatarState.backgroundColor, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            // The font size is two fifths of size in integer math: size 40 gives 16 sp and size 24
            // gives 9 sp. Null initials show an empty circle.
            Text(text = avatarState.initials.orEmpty(), color = Color.White, fontSize = (size * 2 / 5).sp)
        }
    }
    // In this branch the caller's modifier goes on an outer Box and the circle keeps its own size;
    // in the image branch the modifier itself is sized and clipped.
    if (avatarState.avatar == null) {
        Box(modifier = modifier) { initials() }
    } else {
        SubcomposeAsyncImage(
            model = avatarState.avatar,
            contentDescription = avatarState.initials,
            modifier = modifier.size(size.dp).clip(CircleShape),
            loading = { initials() },
            error = { initials() },
            contentScale = ContentScale.Crop,
        )
    }
}
