/*
 * Callback that sets the held Compose state flag to true on each call.
 */
package app.ui.activation

import androidx.compose.runtime.MutableState

/**
 * Enables a flag value
 */
class EnableFlagAction(flag: MutableState<Boolean>) : () -> Unit {

    val flag = flag

    override fun invoke() {
        flag.value = true
    }
}
