package app.settings

import com.beldavio.android_app.R
import w3.i_2

class ShowSuccessMessageAction(private val navigator: i_2) : () -> Unit {
    override fun invoke() {
        // Same pattern as ShowMessageAction, but with the generic success id and a null argument.
        navigator.l(R.id.fragment_generic_success_message, null)
    }
}
