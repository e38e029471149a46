/*
 * Seeds the company code field from an earlier result when invoked: the result's text, or empty
 * when the result is null or failed; afterwards marks the field initialized.
 */
package app.accounts

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

class InitCompanyCodeFieldAction(
  private val initialResult: Result<String>?,
  private val codeFieldState: MutableState<TextFieldValue>,
  private val initialized: MutableState<Boolean>
) : () -> Unit {
  override fun invoke() {
    val getOrNull = initialResult?.getOrNull()
    codeFieldState.value = TextFieldValue(text = getOrNull ?: "")
    initialized.value = true
  }
}
