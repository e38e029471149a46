/*
 * Fades the reaction out over one second after one second.
 */
package app.call.room

import androidx.compose.animation.core.tween

suspend fun MeetReaction.animateStepThree() {
    alpha.animateTo(
        0f,
        tween(
            1000,
            delayMillis = 1000
        )
    )
}
