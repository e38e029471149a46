/*
 * Returns a fixed offset of 40 pixels downward, whatever the content size.
 */
package app.call

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

internal object LargeSizeMapper : (IntSize) -> IntOffset {
    override fun invoke(size: IntSize): IntOffset {
        return IntOffset(0, 40)
    }
}
