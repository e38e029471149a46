package ui.keypad

import app.callerid.SearchTextValue

class StateSetterRef(private val viewModel: KeypadViewModel) : (SearchTextValue) -> Unit {
    override fun invoke(data: SearchTextValue) {
        // The dialed number is replaced outright, not merged with the old value.
        viewModel.dialedNumberState.value = data
    }

}
