/*
 * When invoked, navigates through the given NavController to the generic success message
 * destination, with no arguments.
 */
package app.settings

import com.beldavio.android_app.R
import androidx.navigation.NavController as i_2

class ShowSuccessMessageAction(private val navigator: i_2) : () -> Unit {
    override fun invoke() {
        navigator.navigate(R.id.fragment_generic_success_message, null)
    }
}
