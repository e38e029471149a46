package app.selection

import androidx.compose.ui.text.input.DeleteSurroundingTextCommand
import app.selection.text.SelectionSnapshot

/**
 * Creates a [DeleteSurroundingTextCommand] deleting from the selection end up to the
 * [SelectionSnapshot]'s end offset, or null.
 */
object SelectionEndRange : (SelectionSnapshot) -> DeleteSurroundingTextCommand? {
    /**
     * A null end offset yields null. For example, offset 12 with selection end 8 gives (0, 4).
     */
    override fun invoke(op: SelectionSnapshot): DeleteSurroundingTextCommand? = op.endOffset()?.let { co ->
        DeleteSurroundingTextCommand(0, co.toInt() - op.selection.end)
    }
}
