package app.chat2

import app.factory.Factory
import app.image.ScaleMode
import app.request.Request
import app.result.RequestResult
import kotlin.math.max
import kotlin.math.min

class ScaleCalculator : Factory {

    companion object {
        // Ratio from the source size to the destination size: the larger one for FILL, the smaller one for FIT.
        fun computeScale(
            srcWidth: Int,
            srcHeight: Int,
            dstWidth: Int,
            dstHeight: Int,
            scale: ScaleMode,
        ): Double {
            // For 200x100 into 100x100: width 0.5, height 1.0, so FILL gives 1.0 and FIT 0.5. A
            // zero source size gives Infinity or NaN, not an exception.
            val widthPercent = dstWidth / srcWidth.toDouble()
            val heightPercent = dstHeight / srcHeight.toDouble()
            return when (scale) {
                ScaleMode.FILL -> max(widthPercent, heightPercent)
                ScaleMode.FIT -> min(widthPercent, heightPercent)
            }
        }

        // Keeps a failure as it is and turns any success into a Unit success.
        fun toUnitResult(result: Result<Any?>): Result<Unit> = result.map { }
    }

    /**
     * Ignores the request's contents and wraps it in a RequestResult.
     */
    override fun create(request: Request): Any {
        return RequestResult(request)
    }
}
