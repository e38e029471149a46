package app.animation

import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes

/**
 * One 4000 ms keyframe cycle, repeated without end.
 */
object ShakeAnimation {
    val shakeOffset: InfiniteRepeatableSpec<Float> = infiniteRepeatable(
        keyframes {
            durationMillis = 4000
            0f atFraction 0f
            0.2f atFraction 0f
            0.3f atFraction 25f
            0.4f atFraction (-25f)
            0.5f atFraction 0f
        }
    )
}
