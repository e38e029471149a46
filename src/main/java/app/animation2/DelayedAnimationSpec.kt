package app.animation2

import app.animation2.Q_2
import app.animation2.j_2
import app.animation2.m0_2
import app.animation2.p0
import app.animation2.p_2
import app.animation2.w0_2
import app.animation2.w_2

class DelayedAnimationSpec<T>(
    /**
     * The animation spec wrapped by this spec
     */
    private val converted: w_2<T>,
    private val easing: Q_2,
    private val delay: Long
) : j_2<T> {

    /**
     * Every call builds a new w0_2 around the converted vector spec.
     */
    override fun <V : p_2> a(converter: m0_2<T, V>): p0<V> {
        val vectorizedSpec = converted.a(converter)
        return w0_2(vectorizedSpec, easing, delay)
    }

    /**
     * easing is compared by identity and converted by equals; hashCode combines the same three
     * fields.
     */
    override fun equals(other: Any?): Boolean {
        return other is DelayedAnimationSpec<*> &&
                other.converted == converted &&
                other.easing === easing &&
                other.delay == delay
    }

    override fun hashCode(): Int {
        return (converted.hashCode() * 31 + easing.hashCode()) * 31 + delay.hashCode()
    }
}
