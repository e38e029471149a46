package app.selection

import app.selection.text.TextSelectionController

/**
 * Action lambda to reset the text selection.
 *
 * @property selectionController the [TextSelectionController] to use with the selection string.
 *
 * @see [TextSelectionController.reset]
 */
class ResetSelectionAction(
    private val selectionController: TextSelectionController
) : () -> Boolean {
    /**
     * Returns true unconditionally, but only after reset has run.
     */
    override fun invoke(): Boolean {
        selectionController.reset()
        return true
    }
}
