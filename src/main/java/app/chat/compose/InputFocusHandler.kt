/*
 * Restores the input bar on every focus change, gained or lost alike since hasFocus is not read:
 * input_layout turns visible, the files container and reply box show only when they hold children
 * or a quoted message, and the buttons refresh. It then clears the fragment's selected message
 * and, if some view holds focus, hides the soft keyboard using that view's window token.
 */
package app.chat.compose

import android.content.Context
import android.view.View
import com.beldavio.android_app.R
import android.view.inputmethod.InputMethodManager
import com.beldavio.android_app.ui.chat.messages.ChatViewFragment

internal class InputFocusHandler(
    private val fragment: ChatViewFragment,
    private val context: Context
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        val binding = fragment.binding!!
        val inputBar = binding.inputBar
        val b = inputBar.binding
        inputBar.requireViewById<View>(R.id.input_layout).visibility = View.VISIBLE
        val filesView = b.filesContainer
        filesView.visibility = if (filesView.childCount == 0) View.GONE else View.VISIBLE
        inputBar.refreshButtons()
        val replyBox = b.replyTo
        replyBox.visibility = if (inputBar.inputState.quotedMessage != null) View.VISIBLE else View.GONE

        val imf = fragment.requireActivity().currentFocus
        fragment.setSelectedMessage(null)
        if (imf != null) {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(imf.windowToken, 0)
        }
    }
}
