package colorspace

class WhitePoint(
    /**
     * The x coordinate of this white point's chromaticity.
     */
    @JvmField val chromaticityX: Float,
    /**
     * The y coordinate of this white point's chromaticity.
     */
    @JvmField val chromaticityY: Float
) {

    /**
     * Converts the white point to CIE XYZ coordinates. The Y component
     * is assumed to be `1.0f`.
     *
     * @return The white point converted to CIE XYZ
     */
    fun toXyz(): FloatArray {
        // Scales the chromaticity so that Y = 1. For example, x = 0.3 and y = 0.3 give (1, 1,
        // 1.3333). A y of zero gives infinite or NaN components.
        return floatArrayOf(
            chromaticityX / chromaticityY,
            1f,
            (1f - chromaticityX - chromaticityY) / chromaticityY
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WhitePoint) return false

        // compareTo rather than == makes NaN equal to NaN and 0f differ from -0f, which agrees
        // with Float.hashCode.
        return chromaticityX.compareTo(other.chromaticityX) == 0 &&
                chromaticityY.compareTo(other.chromaticityY) == 0
    }

    override fun hashCode(): Int {
        var result = chromaticityX.hashCode()
        result = 31 * result + chromaticityY.hashCode()
        return result
    }

    override fun toString(): String {
        return "WhitePoint(x=$chromaticityX, y=$chromaticityY)"
    }
}
