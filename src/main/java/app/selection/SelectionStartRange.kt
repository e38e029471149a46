package app.selection

import androidx.compose.ui.text.input.DeleteSurroundingTextCommand
import app.selection.text.SelectionSnapshot

/**
 * Creates a [DeleteSurroundingTextCommand] deleting from the [SelectionSnapshot]'s start offset
 * up to the selection end, or null.
 */
object SelectionStartRange : (SelectionSnapshot) -> DeleteSurroundingTextCommand? {
    /**
     * A null start offset yields null. For example, start 3 with selection end 8 gives (5, 0).
     */
    override fun invoke(op: SelectionSnapshot): DeleteSurroundingTextCommand? = op.startOffset()?.let { so ->
        DeleteSurroundingTextCommand(op.selection.end - so.toInt(), 0)
    }
}
