package app.selection

import androidx.compose.ui.text.input.DeleteSurroundingTextCommand
import app.selection.text.SelectionSnapshot

/**
 * Creates a [DeleteSurroundingTextCommand] deleting from the selection end up to the
 * [SelectionSnapshot]'s cursor offset, or null.
 */
object SelectionCursorRange : (SelectionSnapshot) -> DeleteSurroundingTextCommand? {
    /**
     * Same arithmetic as the end range, using the cursor offset. For example, cursor 10 with end 8
     * gives (0, 2).
     */
    override fun invoke(op: SelectionSnapshot): DeleteSurroundingTextCommand? = op.cursorOffset()?.let { co ->
        DeleteSurroundingTextCommand(0, co.toInt() - op.selection.end)
    }
}
