/*
 * Holds a fixed lookup from vector converters to the smallest change treated as visible for each
 * value type. Integer types use 1, plain floats 0.01, geometry types 0.5, and dp types 0.1.
 */
package app.animation2

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.animation.core.TwoWayConverter as m0_2
import androidx.compose.animation.core.VectorConverter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

internal object VisibilityThresholds {
    @JvmField
    val thresholds: Map<m0_2<*, *>, Float>

    init {
        IntOffset.Companion
        Size.Companion
        Offset.Companion
        DpOffset.Companion
        // The keys are converter instances, so a lookup matches only when the very same converter
        // object is passed.
        thresholds = mapOf(
            Int.VectorConverter to 1.0f,
            IntSize.VectorConverter to 1.0f,
            IntOffset.VectorConverter to 1.0f,
            Float.VectorConverter to 0.01f,
            Rect.VectorConverter to 0.5f,
            Size.VectorConverter to 0.5f,
            Offset.VectorConverter to 0.5f,
            Dp.VectorConverter to 0.1f,
            DpOffset.VectorConverter to 0.1f
        )
    }
}
