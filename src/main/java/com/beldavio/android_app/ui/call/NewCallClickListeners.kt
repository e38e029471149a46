package com.beldavio.android_app.ui.call

import android.view.View
import app.contacts2.PhoneableContact

/* The new call screen's long press on backspace and its contact clicks (the call and backspace buttons
 * are the shared ClickDispatcher and ClickHandler, kinds 2). */

/** A long press on backspace clears the number. */
class ClearNumberLongClickListener(private val fragment: NewCallFragment) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        fragment.viewModel.setSearchText("")
        return true
    }
}

/** A contact picked on the new call screen is called on its main number, else its first one. */
fun handleContactClick(fragment: NewCallFragment, contact: PhoneableContact) {
    contact.getDisplayNumber()?.let { fragment.startCall(it) }
}
