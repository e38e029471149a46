/*
 * Declares a float decay contract in which value, velocity, total duration and resting target
 * depend on the start velocity and, where needed, the play time in nanoseconds.
 */
package app.animation2

interface FloatDecayAnimation {
    fun getValueFromNanos(
        initialValue: Float,
        initialVelocity: Float,
        playTimeNanos: Long
    ): Float

    fun getVelocityFromNanos(
        initialVelocity: Float,
        playTimeNanos: Long
    ): Float

    fun getDurationNanos(
        initialVelocity: Float
    ): Long

    fun getTargetValue(
        initialValue: Float,
        initialVelocity: Float
    ): Float
}
