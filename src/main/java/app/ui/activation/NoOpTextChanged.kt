/*
 * Ignores each edited TextFieldValue, so no state holding text changes.
 */
package app.ui.activation

import androidx.compose.ui.text.input.TextFieldValue

val NoOpTextChanged: (TextFieldValue) -> Unit = { }
