package keyboard

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

object FragmentKeyboard {
    /**
     * Hides the soft keyboard of the fragment's window; without a focused view or a view it does
     * nothing.
     */
    fun hide(fragment: Fragment) {
        val view = fragment.activity?.currentFocus ?: fragment.view ?: return
        val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
