/*
 * Wraps a modifier so that, when enabled, it is shifted by an offset animated with
 * ShakeAnimation's spec. When disabled, the given modifier is returned unchanged.
 */
package app.animation

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import app.ui.shakeBy

class ShakeModifier(private val enabled:Boolean) {

    @Composable
    operator fun invoke(modifier: Modifier) :Modifier{
        return if (enabled) {
            val transition = rememberInfiniteTransition()
            // The start and end values are both 0f, so all the motion comes from the keyframes in
            // between.
            val shakeX by transition.animateFloat(0f,0f, ShakeAnimation.shakeOffset)
            modifier.shakeBy(shakeX)
        } else modifier
    }

}
