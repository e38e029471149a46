/*
 * Wraps a duration-based spec so that it runs as an infinitely repeating animation. vectorize
 * converts the inner spec with the given converter, then hands it to the infinite-repeatable
 * vectorized spec together with the repeat mode, which is held in the field named easing, and the
 * start offset. equals and hashCode cover the same three fields, so equal wrappers hash alike.
 */
package app.animation2

import androidx.compose.animation.core.RepeatMode as Q_2
import androidx.compose.animation.core.AnimationSpec as j_2
import androidx.compose.animation.core.TwoWayConverter as m0_2
import androidx.compose.animation.core.VectorizedAnimationSpec as p0
import androidx.compose.animation.core.AnimationVector as p_2
import androidx.compose.animation.core.VectorizedInfiniteRepeatableSpec as w0_2
import androidx.compose.animation.core.DurationBasedAnimationSpec as w_2
import androidx.compose.animation.core.StartOffset

class DelayedAnimationSpec<T>(
    /**
     * The animation spec wrapped by this spec
     */
    private val converted: w_2<T>,
    private val easing: Q_2,
    private val delay: StartOffset
) : j_2<T> {

    override fun <V : p_2> vectorize(converter: m0_2<T, V>): p0<V> {
        val vectorizedSpec = converted.vectorize(converter)
        return w0_2(vectorizedSpec, easing, delay)
    }

    override fun equals(other: Any?): Boolean {
        // The repeat mode is compared by identity, which gives the same answer as equality for
        // enum constants.
        return other is DelayedAnimationSpec<*> &&
                other.converted == converted &&
                other.easing === easing &&
                other.delay == delay
    }

    override fun hashCode(): Int {
        return (converted.hashCode() * 31 + easing.hashCode()) * 31 + delay.hashCode()
    }
}
