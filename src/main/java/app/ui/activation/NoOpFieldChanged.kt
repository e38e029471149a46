/*
 * Accepts each new TextFieldValue and discards it, updating no state.
 */
package app.ui.activation

import androidx.compose.ui.text.input.TextFieldValue

val NoOpFieldChanged: (TextFieldValue) -> Unit = { }
