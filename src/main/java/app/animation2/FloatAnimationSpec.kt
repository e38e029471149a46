package app.animation2

import androidx.compose.animation.core.FloatAnimationSpec as j_2

/**
 * Implementations share one contract: times are nanoseconds and values and velocities are plain
 * Floats.
 */
interface FloatAnimationSpec : j_2 {
    /**
     * Calculates the velocity (change of value per unit of time) of the animation at a given
     * [playTimeNanos], based on [initialValue], [targetValue] and [initialVelocity].
     *
     * @param playTimeNanos amount of time in nanoseconds since the start of the animation
     * @param initialValue the initial value or starting value of the animation
     * @param targetValue the target value or the end value of the animation
     * @param initialVelocity initial velocity of the animation
     */
    override fun getVelocityFromNanos(
        playTimeNanos: Long,
        initialValue: Float,
        targetValue: Float,
        initialVelocity: Float
    ): Float

    /**
     * Calculates the duration of the animation, in nanoseconds, based on the given animation's
     * [initialValue], [targetValue], and [initialVelocity].
     */
    override fun getDurationNanos(
        initialValue: Float,
        targetValue: Float,
        initialVelocity: Float
    ): Long

    /**
     * Calculates the end velocity of the animation, based on the given animation's [initialValue],
     * [targetValue], and [initialVelocity].
     */
    override fun getEndVelocity(initialValue: Float, targetValue: Float, initialVelocity: Float): Float

    /**
     * Returns the value at playTimeNanos. Both implementations here truncate the time to whole
     * milliseconds, so sub-millisecond differences give the same result.
     */
    override fun getValueFromNanos(
        playTimeNanos: Long,
        initialValue: Float,
        targetValue: Float,
        initialVelocity: Float
    ): Float
}
