package app.settings

import com.beldavio.android_app.R
import w3.i_2

/**
 * Every call passes the same fixed dialog id and a null second argument to the navigator. It keeps
 * no state, so repeated calls behave the same.
 */
class ShowMessageAction(private val navigator: i_2) : () -> Unit {
    override fun invoke() {
        navigator.l(R.id.fragment_customer_servicecall_dialog, null)
    }
}
