/*
 * Moves offsetY toward the random driftY over two seconds.
 */
package app.call.room

import androidx.compose.animation.core.tween

suspend fun MeetReaction.animateStepTwo() {
    offsetY.animateTo(
        driftY,
        tween(2000)
    )
}
