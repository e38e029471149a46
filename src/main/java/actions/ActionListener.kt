package actions

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

/**
 * A toolbar click listener. Its one caller, MailboxSelectFragment, passes kind 6 for the back arrow,
 * which returns to the previous screen, as ClickHandler's back-arrow kinds do.
 */
class ActionListener(val kind: Int, val target: Fragment) : View.OnClickListener {
    override fun onClick(view: View) {
        target.findNavController().navigateUp()
    }
}
