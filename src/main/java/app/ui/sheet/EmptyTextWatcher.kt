package app.ui.sheet

import android.text.TextWatcher

/**
 * [TextWatcher] whose [beforeTextChanged] and [onTextChanged] do nothing,
 * leaving only afterTextChanged to be implemented.
 */
internal abstract class EmptyTextWatcher : TextWatcher {
    /**
     * Does nothing
     */
    final override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    /**
     * Does nothing
     */
    final override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
}
