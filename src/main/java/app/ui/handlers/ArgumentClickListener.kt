package app.ui.handlers

import android.os.Bundle
import android.view.View
import app.ui.sheet.ConfirmationBottomSheet

/**
 * A click on one of a sheet's options, given the sheet's arguments: action 3 is the confirmation
 * sheet's positive option.
 */
internal class ArgumentClickListener(
    private val sheet: ConfirmationBottomSheet,
    private val action: Int,
    private val args: Bundle,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            3 -> sheet.confirm()
        }
    }
}
