/*
 * When invoked, navigates through the given NavController to the customer service call dialog
 * destination, with no arguments.
 */
package app.settings

import com.beldavio.android_app.R
import androidx.navigation.NavController as i_2

class ShowMessageAction(private val navigator: i_2) : () -> Unit {
    override fun invoke() {
        navigator.navigate(R.id.fragment_customer_servicecall_dialog, null)
    }
}
