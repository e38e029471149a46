package app.selection

import app.selection.text.TextSelectionController

/**
 * Action lambda to select the available text.
 *
 * @property selectionController the [TextSelectionController] to use with the selection string.
 *
 * @see [TextSelectionController.selectAll]
 */
class SelectAllAction(
    private val selectionController: TextSelectionController
) : () -> Boolean {
    /**
     * selectAll(true) runs inside also, then the constant true is returned.
     */
    override fun invoke() = true.also {
        selectionController.selectAll(true)
    }
}
