/*
 * Describes a spring-driven float animation. The constructor configures one spring simulation
 * object from the damping ratio and stiffness. Every value or velocity query writes the target
 * into that shared object and asks it for a packed position and velocity pair at the play time in
 * whole milliseconds. Duration is computed separately in closed form followed by Newton
 * refinement. That calculation works in units of the visibility threshold, so the spring counts as
 * settled once its displacement shrinks to one threshold.
 */
package app.animation2

import androidx.compose.animation.core.SpringSimulation as T_2
import androidx.compose.animation.core.TwoWayConverter as m0_2
import androidx.compose.animation.core.AnimationVector as p_2
import androidx.compose.animation.core.ComplexDouble as r_2
import androidx.compose.animation.core.VectorizedFloatAnimationSpec as u0_2

class SpringSpec internal constructor(
    dampingRatio: Float = 1.0f,
    stiffness: Float = 1500f,
    visibilityThreshold: Float = 0.01f
) : FloatAnimationSpec {

    override fun <V : p_2> vectorize(converter: m0_2<Float, V>): u0_2<V> {
        return u0_2(this)
    }

    /**
     * Spring simulation that evaluates values and velocities.
     */
    private val state: T_2

    /**
     * Visibility threshold of the [SpringSpec].
     */
    private val visibilityThreshold: Float

    /**
     * Constructs a SpringSpec.
     *
     * @param dampingRatio damping ratio of the spring. 1.0f means critically damped.
     * @param stiffness stiffness constant of the spring
     * @param visibilityThreshold threshold amount to determine when the spring is stopped
     */
    init {
        // A negative damping ratio is rejected. The damping ratio goes into g and the square root
        // of stiffness into b, and getDurationNanos reads both back, squaring b to recover the
        // stiffness. With the default stiffness of 1500, b is about 38.73.
        this.visibilityThreshold = visibilityThreshold
        val simulation = T_2()
        simulation.a = 1.0f
        val initialFreq = Math.sqrt(50.0)
        simulation.b = initialFreq
        simulation.g = 1.0f
        if (dampingRatio < 0.0f) {
            throw IllegalArgumentException("Damping ratio must be non-negative")
        }
        simulation.g = dampingRatio
        simulation.c = false
        // The check looks at the stiffness that is set before the new one is applied
        if ((initialFreq * initialFreq).toFloat() <= 0.0f) {
            throw IllegalArgumentException("Spring stiffness constant must be positive.")
        }
        simulation.b = Math.sqrt(stiffness.toDouble())
        simulation.c = false
        state = simulation
    }

    override fun getVelocityFromNanos(
        playTimeNanos: Long,
        initialValue: Float,
        targetValue: Float,
        initialVelocity: Float
    ): Float {
        // The target is written into the shared simulation before each evaluation, so each query
        // overwrites the previous query's target.
        state.a = targetValue // Corresponds to finalPosition
        val pair =
            state.a(initialValue, initialVelocity, playTimeNanos / 1000000L)
        // The call returns two floats packed into one Long. Velocity is read from the low 32 bits;
        // getValueFromNanos reads the value from the high 32 bits.
        return Float.fromBits((pair and 0xFFFFFFFFL).toInt())
    }

    override fun getDurationNanos(
        initialValue: Float,
        targetValue: Float,
        initialVelocity: Float
    ): Long {
        val simulation = state
        val naturalFreq = simulation.b
        val damping = simulation.g.toDouble()
        val threshold = visibilityThreshold
        val stiffness = (naturalFreq * naturalFreq).toFloat().toDouble()
        // Dividing by the threshold makes the spring settled when the scaled displacement reaches
        // endValue of 1. For example, start 0, target 100 and threshold 0.01 give a displacement
        // of -10000.
        var velocity = (initialVelocity / threshold).toDouble()
        val displacement = ((initialValue - targetValue) / threshold).toDouble()
        var endValue = 1.0
        val dampingTerm = damping * 2.0 * Math.sqrt(stiffness)
        val negDampingTerm = -dampingTerm
        // These are roots of r^2 + 2*zeta*omega*r + omega^2 = 0, with dampingTerm equal to
        // 2*zeta*omega. With zeta 1 and stiffness 1500, dampingTerm is about 77.46 and the
        // discriminant is about 0, so both roots are near -38.73.
        val discriminant = dampingTerm * dampingTerm - 4.0 * stiffness

        // Roots of the characteristic equation; a negative discriminant gives complex roots
        val firstRoot =
            if (discriminant < 0.0) r_2(0.0, Math.sqrt(Math.abs(discriminant))) else r_2(
                Math.sqrt(discriminant),
                0.0
            )
        // The first root is (-dampingTerm + sqrt(disc))/2 when real. When complex, its real part
        // is -dampingTerm/2 and its imaginary part is sqrt(|disc|)/2.
        firstRoot.a = (firstRoot.a + negDampingTerm) / 2.0
        firstRoot.b = firstRoot.b / 2.0
        val secondRoot =
            if (discriminant < 0.0) r_2(0.0, Math.sqrt(Math.abs(discriminant))) else r_2(
                Math.sqrt(discriminant),
                0.0
            )
        val secondReal = secondRoot.a
        val sign = -1.0
        val secondImaginary = secondRoot.b * sign
        // The second root takes the opposite sign of the square root, giving (-dampingTerm -
        // sqrt(disc))/2 and a negated imaginary part.
        secondRoot.a = (secondReal * sign + negDampingTerm) / 2.0
        secondRoot.b = secondImaginary / 2.0

        val durationMillis: Long
        // With no displacement and no velocity, the spring is already at rest and takes no time.
        if (displacement == 0.0 && velocity == 0.0) {
            durationMillis = 0L
        } else {
            // The problem is mirrored so that displacement is positive. Flipping velocity as well
            // keeps its direction relative to the target.
            if (displacement < 0.0) {
                velocity = -velocity
            }
            val absDisplacement = Math.abs(displacement)
            var iterations = 0
            var seconds: Double
            if (damping > 1.0) {
                // Over-damped
                val r1 = firstRoot.a
                val r2 = secondRoot.a
                val rootDiff = r1 - r2
                // Fits x(t) = c1*e^(r1 t) + c2*e^(r2 t) to the conditions x(0) = |displacement|
                // and x'(0) = velocity.
                val c2 = (r1 * absDisplacement - velocity) / rootDiff
                val c1 = absDisplacement - c2
                // The first guess is the later of the finite times at which each term alone decays
                // to endValue.
                seconds = Math.log(Math.abs(endValue / c1)) / r1
                val secondEstimate = Math.log(Math.abs(endValue / c2)) / r2
                if (!seconds.isFinite()) {
                    seconds = secondEstimate
                } else if (secondEstimate.isFinite()) {
                    seconds = Math.max(seconds, secondEstimate)
                }
                val c1r1 = c1 * r1
                // This is the time where x'(t) = 0. If the motion reverses there without passing
                // -1, endValue flips and the root is sought at x = 1 instead. Otherwise Newton
                // starts from the inflection point, where x''(t) = 0.
                val turningPoint = Math.log(c1r1 / (-c2 * r2)) / (r2 - r1)
                if (!turningPoint.isNaN() && !(turningPoint <= 0.0)) {
                    if (turningPoint > 0.0) {
                        val firstTerm = Math.exp(r1 * turningPoint) * c1
                        if (-(Math.exp(turningPoint * r2) * c2 + firstTerm) < endValue) {
                            if (c2 > 0.0 && c1 < 0.0) {
                                seconds = 0.0
                            }
                            endValue = -endValue
                        } else {
                            seconds = Math.log(-(c2 * r2 * r2) / (c1r1 * r1)) / rootDiff
                        }
                    } else {
                        seconds = Math.log(-(c2 * r2 * r2) / (c1r1 * r1)) / rootDiff
                    }
                } else {
                    endValue = -endValue
                }
                val startTerm = Math.exp(r1 * seconds) * c1
                // Newton runs only when x(t) + endValue is not already within 0.0001 of zero. It
                // stops after a step under 0.001 s or after 100 iterations.
                if (!(Math.abs(Math.exp(r2 * seconds) * c2 + startTerm + endValue) < 0.0001)) {
                    // Newton's method
                    var error = Double.MAX_VALUE
                    while (error > 0.001 && iterations < 100) {
                        iterations++
                        val r1t = r1 * seconds
                        val c1Term = Math.exp(r1t) * c1
                        val r2t = r2 * seconds
                        val position = Math.exp(r2t) * c2 + c1Term + endValue
                        val c1Slope = Math.exp(r1t) * c1r1
                        val next = seconds - position / (Math.exp(r2t) * (c2 * r2) + c1Slope)
                        error = Math.abs(seconds - next)
                        seconds = next
                    }
                }
            } else if (damping < 1.0) {
                // Under-damped
                val r = firstRoot.a
                // In the under-damped case, the oscillation envelope sqrt(c^2 +
                // |displacement|^2)*e^(rt) is solved directly for when it falls to endValue. No
                // refinement follows.
                val c = (velocity - r * absDisplacement) / firstRoot.b
                seconds = Math.log(endValue / Math.sqrt(c * c + absDisplacement * absDisplacement)) / r
            } else {
                // Critically damped
                val r = firstRoot.a
                val rDisplacement = r * absDisplacement
                // In the critically damped case, x(t) = (|displacement| + c2*t)*e^(rt), with c2
                // chosen so that x'(0) equals the velocity.
                val c2 = velocity - rDisplacement
                seconds = Math.log(Math.abs(endValue / absDisplacement)) / r
                val logValue = Math.log(Math.abs(endValue / c2))
                var estimate = logValue
                // Six fixed-point passes of rt = ln(1/|c2|) - ln|t| estimate when the c2*t*e^(rt)
                // term alone reaches endValue.
                for (i in 0 until 6) {
                    estimate = logValue - Math.log(Math.abs(estimate / r))
                }
                val secondEstimate = estimate / r
                if (!seconds.isFinite()) {
                    seconds = secondEstimate
                } else if (secondEstimate.isFinite()) {
                    seconds = Math.max(seconds, secondEstimate)
                }
                // The turning point and the inflection point -2/r - |displacement|/c2 play the
                // same roles as in the over-damped case.
                val turningPoint = -(rDisplacement + c2) / (r * c2)
                if (!turningPoint.isNaN() && !(turningPoint <= 0.0)) {
                    if (turningPoint > 0.0) {
                        val rt = r * turningPoint
                        val displacementTerm = Math.exp(rt) * absDisplacement
                        if (-(Math.exp(rt) * (turningPoint * c2) + displacementTerm) < endValue) {
                            if (c2 < 0.0 && absDisplacement > 0.0) {
                                seconds = 0.0
                            }
                            endValue = -endValue
                        } else {
                            seconds = -(2.0 / r) - absDisplacement / c2
                        }
                    } else {
                        seconds = -(2.0 / r) - absDisplacement / c2
                    }
                } else {
                    endValue = -endValue
                }
                // Newton's method
                var error = Double.MAX_VALUE
                // Unlike the over-damped branch, refinement always runs here, with the same step
                // and iteration limits.
                while (error > 0.001 && iterations < 100) {
                    iterations++
                    val rt = r * seconds
                    val next = seconds -
                            (Math.exp(rt) * (c2 * seconds + absDisplacement) + endValue) /
                            (Math.exp(rt) * ((rt + 1) * c2 + rDisplacement))
                    error = Math.abs(seconds - next)
                    seconds = next
                }
            }
            // The time in seconds is truncated to whole milliseconds before being expressed in
            // nanoseconds.
            durationMillis = (seconds * 1000.0).toLong()
        }
        return durationMillis * 1000000L
    }

    override fun getEndVelocity(
        initialValue: Float,
        targetValue: Float,
        initialVelocity: Float
    ): Float {
        // The spring is taken to be at rest when it finishes, so the end velocity is zero whatever
        // the inputs.
        return 0f
    }

    override fun getValueFromNanos(
        playTimeNanos: Long,
        initialValue: Float,
        targetValue: Float,
        initialVelocity: Float
    ): Float {
        state.a = targetValue // Corresponds to finalPosition
        val pair =
            state.a(initialValue, initialVelocity, playTimeNanos / 1000000L)
        // The value is read from the high 32 bits of the packed pair.
        return Float.fromBits((pair shr 32).toInt())
    }
}
