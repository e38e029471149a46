/*
 * Types a keypad digit into the new-call input at the cursor or over the selection, pushes the
 * whole text to the view model as the search text, then plays its tone.
 */
package com.beldavio.android_app.ui.call

import tones.toneForDigit

class NewCallDigitHandler(private val fragment: NewCallFragment) : (String) -> Unit {
    override fun invoke(digit: String) {
        val binding = fragment.binding!!
        if (binding.input.hasSelection()) {
            val selectionStart = binding.input.selectionStart
            val selectionEnd = binding.input.selectionEnd
            // min and max because a backwards selection has start after end; "1234" with start 3
            // and end 1 becomes "194".
            binding.input.editableText.replace(
                minOf(selectionStart, selectionEnd),
                maxOf(selectionStart, selectionEnd),
                digit,
            )
            binding.input.setSelection(binding.input.selectionEnd)
        } else {
            val text = binding.input.editableText
            text.insert(binding.input.selectionStart, digit)
        }
        fragment.viewModel.setSearchText(binding.input.text.toString())
        toneForDigit(digit)
            ?.let { tone -> fragment.toneGenerator?.startTone(tone, 200) }
    }
}
