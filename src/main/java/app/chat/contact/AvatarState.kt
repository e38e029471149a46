/*
 * Holds what an avatar shows: an image, initials, a background color and nested avatars.
 */
package app.chat.contact

import androidx.compose.ui.graphics.Color
import java.io.Serializable

data class AvatarState(
    val avatar: Any?,
    val initials: String?,
    val backgroundColor: Color,
    val nestedDetails: List<AvatarState?>,
) : Serializable
