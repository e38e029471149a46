/*
 * Builds an IntOffset from a reaction's state, taking x from scale and y from offsetY, and ignores
 * the density.
 */
package app.call

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import app.call.room.MeetReaction

class OffsetLambda(
    private val position: MeetReaction,
) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset {
        val x = position.scale.value.toInt()
        val y = position.offsetY.value.toInt()
        return IntOffset(x, y)
    }
}
