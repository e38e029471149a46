/*
 * Creates a new MutableState holding false, for use as an initializer.
 */
package app.ui.activation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

val DefaultFalseState: () -> MutableState<Boolean> = { mutableStateOf(false) }
