package app.calls.viewmodel

import android.view.View
import app.accounts.AccountSelectDialogFragment
import app.data.users2.UserAccount
import app.dialog.ImageSource
import app.dialog.ListOptionsDialogFragment

/**
 * Click on one row of a bottom-sheet list. [kind] names the sheet that made the row and [item] is
 * the row's value: the sheet's listener gets the value, then the sheet closes (kind 3: an option of
 * ListOptionsDialogFragment; kind 5: an account of AccountSelectDialogFragment).
 */
class ItemClickListener(private val target: Any, private val kind: Int, private val item: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            3 -> {
                val f = target as ListOptionsDialogFragment
                f.listener?.onOptionSelected(item as ImageSource)
                f.dismiss()
            }
            5 -> {
                val f = target as AccountSelectDialogFragment
                f.listener?.onAccountSelected(item as UserAccount)
                f.dismiss()
            }
        }
    }
}
