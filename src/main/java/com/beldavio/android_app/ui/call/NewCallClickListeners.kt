package com.beldavio.android_app.ui.call

import android.view.HapticFeedbackConstants
import android.view.View
import app.contacts2.PhoneableContact

/*
 * The new call screen's buttons (the app's shared click dispatchers hold the same actions under
 * their kind numbers).
 */

/** The call button: calls the entered number, clearing the search; a blank number does nothing. */
class CallNumberClickListener(private val fragment: NewCallFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val text = fragment.binding.numberDisplay.text.toString()
        if (text.isNotBlank()) {
            fragment.viewModel.setSearchText("")
            fragment.startCall(text)
        }
    }
}

/** Backspace: deletes the selection, else the character before the cursor. */
class BackspaceClickListener(private val fragment: NewCallFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        v.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
        val input = fragment.binding.numberDisplay
        if (input.hasSelection()) {
            input.editableText.delete(minOf(input.selectionStart, input.selectionEnd), maxOf(input.selectionStart, input.selectionEnd))
        } else if (input.selectionStart > 0) {
            input.editableText.delete(input.selectionStart - 1, input.selectionStart)
        } else {
            return
        }
        fragment.viewModel.setSearchText(input.text.toString())
    }
}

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
