package app.selection

import app.selection.text.TextSelectionController

/**
 * Action lambda to deselect the available text.
 *
 * @property selectionController the [TextSelectionController] to use with the selection string.
 *
 * @see [TextSelectionController.deselectAll]
 */
class DeselectAllAction(
    private val selectionController: TextSelectionController
) : () -> Boolean {
    /**
     * Returns true whatever deselectAll does, after the call completes.
     */
    override fun invoke(): Boolean = true.also {
        selectionController.deselectAll()
    }
}
