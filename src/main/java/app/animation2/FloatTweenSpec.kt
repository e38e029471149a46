/*
 * Implements a delayed, eased float tween. A value comes from the play time minus the delay,
 * clamped to the duration, turned into a 0 to 1 fraction, eased, and then used to interpolate
 * between the start and the target. Velocity is estimated by differencing two such values one
 * millisecond apart. The end velocity is that estimate taken at the full delay plus duration.
 */
package app.animation2

import androidx.compose.animation.core.TwoWayConverter as m0_2
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.AnimationVector as p_2
import androidx.compose.animation.core.VectorizedFloatAnimationSpec as u0_2
import androidx.compose.animation.core.Easing as x_2

internal class FloatTweenSpec(
    val durationMillis: Int,
    val delayMillis: Int,
    val easing: x_2
) : FloatAnimationSpec {
    override fun <V : p_2> vectorize(converter: m0_2<Float, V>): u0_2<V> {
        return u0_2(this)
    }

    override fun getVelocityFromNanos(
        playTimeNanos: Long,
        initialValue: Float,
        targetValue: Float,
        initialVelocity: Float
    ): Float {
        // Play time is cut to whole milliseconds before the delay is removed. For example,
        // 250,500,000 ns with a 100 ms delay and a 300 ms duration gives 150.
        val clampedPlayTime = (playTimeNanos / 1000000L - delayMillis)
            .coerceIn(0, durationMillis.toLong())

        if (clampedPlayTime < 0) {
            return 0f
        }

        // At or before the first millisecond after the delay, the caller's initial velocity is
        // returned unchanged.
        if (clampedPlayTime == 0L) {
            return initialVelocity
        }

        val start =
            getValueFromNanos(
                (clampedPlayTime - 1) * 1000000L, initialValue,
                targetValue, initialVelocity
            )

        val end =
            getValueFromNanos(
                clampedPlayTime * 1000000L, initialValue, targetValue,
                initialVelocity
            )

        // The two values are one millisecond apart, so multiplying their difference by 1000 gives
        // the change per second.
        return (end - start) * 1000f
    }

    override fun getDurationNanos(
        initialValue: Float,
        targetValue: Float,
        initialVelocity: Float
    ): Long {
        // The reported duration includes the delay, so getEndVelocity samples the clamped end of
        // the tween.
        return (delayMillis + durationMillis) * 1000000L
    }

    override fun getEndVelocity(
        initialValue: Float,
        targetValue: Float,
        initialVelocity: Float
    ): Float {
        return getVelocityFromNanos(
            getDurationNanos(
                initialValue,
                targetValue, initialVelocity
            ), initialValue, targetValue, initialVelocity
        )
    }

    override fun getValueFromNanos(
        playTimeNanos: Long,
        initialValue: Float,
        targetValue: Float,
        initialVelocity: Float
    ): Float {
        val clampedPlayTime = (playTimeNanos / 1000000L - delayMillis)
            .coerceIn(0, durationMillis.toLong())
        // A zero duration jumps straight to the target. Otherwise, for example, 150 of 300 ms
        // gives a fraction of 0.5 before easing.
        val fraction =
            if (durationMillis == 0) 1f else (clampedPlayTime / durationMillis.toFloat())
                .coerceIn(0f, 1f)
        val value = easing.transform(fraction)
        val converter = Float.VectorConverter

        // Linear interpolation with the eased fraction, which means an easing output above 1 or
        // below 0 overshoots the endpoints.
        return value * targetValue + (1 - value) * initialValue
    }
}
