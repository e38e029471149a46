/*
 * Grows scale toward the random driftX over two seconds.
 */
package app.call.room

import androidx.compose.animation.core.tween

suspend fun MeetReaction.animateStepOne() {
    scale.animateTo(
        driftX,
        tween(2000)
    )
}
