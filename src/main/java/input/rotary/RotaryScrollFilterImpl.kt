/*
 * Compose modifier node whose accept checks delegate to optional filter lambdas.
 */
package input.rotary

import androidx.compose.ui.Modifier

class RotaryScrollFilterImpl : Modifier.Node(), RotaryScrollFilter {
    var primaryFilter: ((RotaryScrollEvent) -> Boolean)? = null
    var secondaryFilter: ((RotaryScrollEvent) -> Boolean)? = null

    /**
     * acceptPrimary reads secondaryFilter and acceptSecondary reads primaryFilter; an unset lambda
     * rejects the event.
     */
    override fun acceptPrimary(event: RotaryScrollEvent) = secondaryFilter?.invoke(event) ?: false
    override fun acceptSecondary(event: RotaryScrollEvent) = primaryFilter?.invoke(event) ?: false
}
