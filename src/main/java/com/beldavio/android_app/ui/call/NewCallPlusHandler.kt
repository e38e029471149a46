/*
 * Handles the plus key: a '0' just before the cursor becomes '+', so "0" with the cursor after it
 * turns into "+"; otherwise '+' is inserted, and the search text is refreshed.
 */
package com.beldavio.android_app.ui.call

class NewCallPlusHandler(private val fragment: NewCallFragment) : () -> Unit {
    override fun invoke() {
        val binding = fragment.binding!!
        val text = binding.input.editableText
        val cursorPosition = binding.input.selectionStart
        if (cursorPosition > 0 && text[cursorPosition - 1] == '0') {
            text.replace(cursorPosition - 1, cursorPosition, "+")
        } else {
            text.insert(cursorPosition, "+")
        }
        fragment.viewModel.setSearchText(binding.input.text.toString())
    }
}
