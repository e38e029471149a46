package app.animation2

import A9.o_2
import D9.c_2
import app.animation2.p_2
import app.animation2.t0_2
import app.animation2.u0_2
import app.animation2.x_2

/**
 * duration, delay and easing go unchanged into a FloatTweenSpec, which reads them as milliseconds.
 */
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
     * Built once at construction; d and f delegate to this wrapped float tween for every query.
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
     * Returns false for every instance.
     */
    override fun a(): Boolean {
        return false
    }

    /**
     * b and g report duration and delay separately; neither adds the other.
     */
    override fun b(): Int = duration

    override fun c(initialValue: V, targetValue: V, initialVelocity: V): Long =
        o_2.a(this, initialValue, targetValue, initialVelocity)

    override fun d(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V = vectorizedSpec.d(playTimeNanos, initialValue, targetValue, initialVelocity)

    override fun e(initialValue: V, targetValue: V, initialVelocity: V): V =
        c_2.a(this, initialValue, targetValue, initialVelocity)

    override fun f(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V = vectorizedSpec.f(playTimeNanos, initialValue, targetValue, initialVelocity)

    override fun g(): Int {
        return delay
    }

}
