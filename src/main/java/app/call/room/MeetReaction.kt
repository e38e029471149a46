/*
 * Holds one reaction's animation values, starting hidden, with random drift targets (0 to 500
 * horizontal, 0 to 1000 vertical) and a random id.
 */
package app.call.room

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.mutableStateOf
import java.util.UUID

class MeetReaction(val senderId: String?, val reaction: String) {
    val scale = Animatable(0f)
    val offsetY = Animatable(0f)
    val alpha = Animatable(1f)

    val isVisible = mutableStateOf(false)
    val driftX = (0..500).random().toFloat()
    val driftY = (0..1000).random().toFloat()

    val reactionId = UUID.randomUUID()
}
