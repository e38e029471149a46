/*
 * Handles the short-code key: removes a '*' just before the cursor, so "12*" with the cursor at 3
 * becomes "12", pushes the remaining text as the search text, then opens the short-code selector
 * screen.
 */
package com.beldavio.android_app.ui.call

import android.util.Log
import com.beldavio.android_app.R
import androidx.navigation.fragment.findNavController
import app.chat2.Logger2

class NewCallShortCodeHandler(private val fragment: NewCallFragment) : () -> Unit {
    override fun invoke() {
        val binding = fragment.binding!!
        val cursorPosition = binding.input.selectionStart
        if (cursorPosition > 0 && binding.input.text[cursorPosition - 1] == '*') {
            binding.input.editableText.delete(cursorPosition - 1, cursorPosition)
        }
        fragment.viewModel.setSearchText(binding.input.text.toString())
        Logger2.log(Log.DEBUG, "NewCallFragment", "showShortCodeSelector()")
        fragment.findNavController().navigate(R.id.shortcode_selector, null)
    }
}
