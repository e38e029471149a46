/*
 * Adapts a float tween to vector values. It builds one FloatTweenSpec from its duration, delay and
 * easing, wraps it in a per-component vectorized spec, and forwards value and velocity queries to
 * it. Duration and end velocity come from the inherited defaults, which rely on the durationMillis
 * and delayMillis values supplied here.
 */
package app.animation2

import androidx.compose.animation.core.AnimationVector as p_2
import androidx.compose.animation.core.VectorizedDurationBasedAnimationSpec as t0_2
import androidx.compose.animation.core.VectorizedFloatAnimationSpec as u0_2
import androidx.compose.animation.core.Easing as x_2

class TweenSpec<V : p_2>(
    /**
     * Duration of the [TweenSpec]
     */
    internal val duration: Int,
    /**
     * Delay of the [TweenSpec]
     */
    internal val delay: Int,
    /**
     * The easing used in the [TweenSpec]
     */
    internal val easing: x_2
) : t0_2<V> {

    /**
     * Built once at construction, so every component and every call share the same float tween.
     */
    private val vectorizedSpec: u0_2<V> =
        u0_2(
            FloatTweenSpec(
                duration,
                delay,
                easing
            )
        )

    /**
     * The tween is always finite, so callers can derive a fixed duration from it.
     */
    override val isInfinite: Boolean get() {
        return false
    }

    override val durationMillis: Int get() = duration

    override fun getDurationNanos(initialValue: V, targetValue: V, initialVelocity: V): Long =
        super.getDurationNanos(initialValue, targetValue, initialVelocity)

    override fun getValueFromNanos(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V = vectorizedSpec.getValueFromNanos(playTimeNanos, initialValue, targetValue, initialVelocity)

    override fun getEndVelocity(initialValue: V, targetValue: V, initialVelocity: V): V =
        super.getEndVelocity(initialValue, targetValue, initialVelocity)

    override fun getVelocityFromNanos(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V = vectorizedSpec.getVelocityFromNanos(playTimeNanos, initialValue, targetValue, initialVelocity)

    override val delayMillis: Int get() {
        return delay
    }

}
