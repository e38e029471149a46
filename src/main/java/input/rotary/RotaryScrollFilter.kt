/*
 * Compose node contract for two accept checks on rotary scroll events.
 */
package input.rotary

import androidx.compose.ui.node.DelegatableNode as h_2

interface RotaryScrollFilter : h_2 {

    fun acceptPrimary(event: RotaryScrollEvent): Boolean

    fun acceptSecondary(event: RotaryScrollEvent): Boolean
}
