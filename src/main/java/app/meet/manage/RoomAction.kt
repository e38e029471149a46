/*
 * Icon button whose content crossfades between shieldIconLambda renderings whenever enabled flips;
 * enabled only drives the animation, and the button stays clickable.
 */
package app.meet.manage

import androidx.compose.animation.Crossfade
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
    fun RoomAction(
        enabled: Boolean,
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
    ) {
        IconButton(
            onClick = onClick,
            modifier = modifier
        ) {
            Crossfade(targetState = enabled, content = ShieldIconPreviews.shieldIconLambda)
        }
    }
