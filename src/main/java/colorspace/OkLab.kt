/*
 * Converts between XYZ and a lightness-plus-two-opponent space through matrices built once in the
 * companion. The forward path, used by fromXyz and convertToColorSpace, maps to cone values with
 * toConeMatrix, takes signed cube roots, then mixes them with fromConeMatrix. The reverse path,
 * used by toXyz, toXy and toZ, clamps L to [0, 1] and a, b to [-0.5, 0.5], applies
 * labToConeMatrix, cubes, then applies cubeToLabMatrix.
 */
package colorspace

import androidx.compose.ui.graphics.colorspace.ColorSpace
import graphics.ColorConverter
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sign

class OkLab(
    name: String,
    model: Long,
    id: Int
) : ColorSpace(
    name,
    model,
    id
) {

    /**
     * Overwrites and returns the given three-element array rather than allocating a new one.
     */
    override fun fromXyz(v: FloatArray): FloatArray {
        transformInPlace(toConeMatrix, v)
        // Signed cube root
        v[0] = (v[0].sign * abs(v[0]).pow(1.0f / 3.0f)).toDouble().toFloat()
        v[1] = (v[1].sign * abs(v[1]).pow(1.0f / 3.0f)).toDouble().toFloat()
        v[2] = (v[2].sign * abs(v[2]).pow(1.0f / 3.0f)).toDouble().toFloat()
        transformInPlace(fromConeMatrix, v)
        return v
    }

    override fun toXyz(v: FloatArray): FloatArray {
        // v contains (L, a, b), clamped to [0, 1] for L and [-0.5, 0.5] for a and b
        v[0] = v[0].coerceIn(0f, 1f)
        v[1] = v[1].coerceIn(-0.5f, 0.5f)
        v[2] = v[2].coerceIn(-0.5f, 0.5f)

        // labToConeMatrix is the inverse of fromConeMatrix, so this undoes the final mixing step
        // and recovers cube-rooted cone values.
        transformInPlace(labToConeMatrix, v)

        // Cube
        val x = v[0]
        // Plain cubing inverts the signed cube root, since x*x*x keeps the sign of x: -2 becomes
        // -8.
        v[0] = x * x * x
        val y = v[1]
        v[1] = y * y * y
        val z = v[2]
        v[2] = z * z * z

        // cubeToLabMatrix is the inverse of toConeMatrix, so this last step returns to XYZ.
        transformInPlace(cubeToLabMatrix, v)
        return v
    }

    override fun getMinValue(component: Int): Float {
        return if (component == 0) 0.0f else -0.5f
    }

    override fun getMaxValue(component: Int): Float {
        return if (component == 0) 1.0f else 0.5f
    }

    override fun toZ(red: Float, green: Float, blue: Float): Float {
        // Ensure OkLab-range inputs
        val l = red.coerceIn(0f, 1f)
        val a = green.coerceIn(-0.5f, 0.5f)
        val b = blue.coerceIn(-0.5f, 0.5f)

        // Follows the same reverse path as toXyz, computed row by row on scalars; only the third
        // output row, Z, is kept.
        val x = labToConeMatrix.multiplyRow0(l, a, b)
        val y = labToConeMatrix.multiplyRow1(l, a, b)
        val z = labToConeMatrix.multiplyRow2(l, a, b)

        val L = cubeToLabMatrix.multiplyRow2(x*x*x, y*y*y, z*z*z)

        return L
    }

    override fun toXy(l: Float, a: Float, b: Float): Long {
        val l = l.coerceIn(0f, 1f)
        val a = a.coerceIn(-0.5f, 0.5f)
        val b = b.coerceIn(-0.5f, 0.5f)

        val x = labToConeMatrix.multiplyRow0(l, a, b)
        val y = labToConeMatrix.multiplyRow1(l, a, b)
        val z = labToConeMatrix.multiplyRow2(l, a, b)

        // The first two rows of the final step give X and Y.
        val L = cubeToLabMatrix.multiplyRow0(x*x*x, y*y*y, z*z*z)
        val A = cubeToLabMatrix.multiplyRow1(x*x*x, y*y*y, z*z*z)

        // X goes to the high 32 bits and Y to the low 32. The mask keeps a negative Y's sign
        // extension from overwriting X.
        return (L.toBits().toLong() shl 32) or (A.toBits().toLong() and 0xFFFFFFFFL)
    }

    override fun convertToColorSpace(
        x: Float,
        y: Float,
        z: Float,
        alpha: Float,
        destination: ColorSpace
    ): Long {
        // Step 1: Transform to cone space (rc, gc, bc) using toConeMatrix
        val rc = toConeMatrix.multiplyRow0(x, y, z)
        val gc = toConeMatrix.multiplyRow1(x, y, z)
        val bc = toConeMatrix.multiplyRow2(x, y, z)

        // Step 1.5: Apply sign function and cube root to non-linearize
        val rc_cbrt = (rc.sign * abs(rc).pow(1.0f / 3.0f)).toDouble().toFloat()
        val gc_cbrt = (gc.sign * abs(gc).pow(1.0f / 3.0f)).toDouble().toFloat()
        val bc_cbrt = (bc.sign * abs(bc).pow(1.0f / 3.0f)).toDouble().toFloat()

        // Step 2: Transform to OkLab (l, a, b) using fromConeMatrix
        val l = fromConeMatrix.multiplyRow0(rc_cbrt, gc_cbrt, bc_cbrt)
        val a = fromConeMatrix.multiplyRow1(rc_cbrt, gc_cbrt, bc_cbrt)
        val bb = fromConeMatrix.multiplyRow2(rc_cbrt, gc_cbrt, bc_cbrt)

        return ColorConverter.convert(
            l,
            a,
            bb,
            alpha,
            destination
        )
    }

    companion object {
        @JvmField
        val toConeMatrix: FloatArray
        @JvmField
        val fromConeMatrix: FloatArray
        @JvmField
        val cubeToLabMatrix: FloatArray
        @JvmField
        val labToConeMatrix: FloatArray

        init {
            // Adapt between the two white points, then apply the cone matrix
            toConeMatrix = floatArrayOf(
                0.818933f, 0.032984544f, 0.0482003f,
                0.36186674f, 0.9293119f, 0.26436627f,
                -0.12885971f, 0.03614564f, 0.6338517f
            ).multiply(
                chromaticAdaptation(
                    Adaptation.Default.transform,
                    floatArrayOf(0.964212f, 1.0f, 0.8251883f),
                    floatArrayOf(0.95042855f, 1.0f, 1.0889004f)
                )
            )

            fromConeMatrix = floatArrayOf(
                0.21045426f, 1.9779985f, 0.025904037f,
                0.7936178f, -2.4285922f, 0.78277177f,
                -0.004072047f, 0.4505937f, -0.80867577f
            )

            // Both inverses are taken after the assignments above, so the reverse path uses the
            // same white-point-adapted matrix as the forward path.
            cubeToLabMatrix = toConeMatrix.invert()
            labToConeMatrix = fromConeMatrix.invert()
        }
    }
}
