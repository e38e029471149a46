/*
 * Defines an endlessly repeating 4000 ms horizontal shake. The offset stays at 0 until 800 ms,
 * swings to +25 at 1200 ms and to -25 at 1600 ms, then returns to 0 at 2000 ms.
 */
package app.animation

import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes

object ShakeAnimation {
    val shakeOffset: InfiniteRepeatableSpec<Float> = infiniteRepeatable(
        keyframes {
            durationMillis = 4000
            0f atFraction 0f
            0f atFraction 0.2f
            25f atFraction 0.3f
            (-25f) atFraction 0.4f
            0f atFraction 0.5f
        }
    )
}
