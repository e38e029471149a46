package app.settings

import com.beldavio.android_app.R
import w3.i_2

class ShowErrorMessageAction(private val navigator: i_2) : () -> Unit {
    override fun invoke() {
        // Same pattern as ShowMessageAction, but with the generic error id and a null argument.
        navigator.l(R.id.fragment_generic_error_message, null)
    }
}
