/*
 * Color space whose conversions apply no matrix and only clamp components. fromXyz and toXyz clamp
 * the caller's array in place, toXy and toZ clamp single channels, and convertToColorSpace clamps
 * all three before delegating to ColorConverter.
 */
package colorspace

import androidx.compose.ui.graphics.colorspace.ColorSpace
import graphics.ColorConverter

/**
 * Color space whose components are all clamped to [-2, 2].
 */
class ClampedSpace(
    name: String,
    model: Long,
    id: Int
) : ColorSpace(name, model, id) {

    override fun fromXyz(v: FloatArray): FloatArray {
        v[0] = clampValue(v[0])
        v[1] = clampValue(v[1])
        v[2] = clampValue(v[2])
        return v
    }

    override fun getMinValue(component: Int): Float {
        return -2.0f
    }

    override fun getMaxValue(component: Int): Float {
        return 2.0f
    }

    override fun toXy(r: Float, g: Float, b: Float): Long {
        val nr = clampValue(r)
        val ng = clampValue(g)
        // Clamped r fills the high 32 bits and clamped g the low 32. The mask stops a negative g's
        // sign extension from overwriting r. For r = 3.0, the high word holds the bits of 2.0.
        val rawBits: Long = (ng.toBits().toLong() and 0xFFFFFFFFL) or
                (nr.toBits().toLong() shl 32)
        return rawBits
    }

    override fun toXyz(v: FloatArray): FloatArray {
        v[0] = clampValue(v[0])
        v[1] = clampValue(v[1])
        v[2] = clampValue(v[2])
        return v
    }

    override fun toZ(red: Float, green: Float, blue: Float): Float {
        return clampValue(blue)
    }

    override fun convertToColorSpace(r: Float, g: Float, b: Float, alpha: Float, destination: ColorSpace): Long {
        val nr = clampValue(r)
        val ng = clampValue(g)
        val nb = clampValue(b)

        return ColorConverter.convert(
            nr, ng, nb,
            alpha,
            destination
        )
    }

    companion object {
        @JvmStatic
        fun clampValue(value: Float): Float {
            return value.coerceIn(-2.0f, 2.0f)
        }
    }
}
