/*
 * Accepts a LayoutOptions value and discards it, acting as the preview chip bar's toggle callback.
 */
package app.call.ui

import app.call.LayoutOptions

internal object ChipClickHandler : (LayoutOptions) -> Unit {
    override fun invoke(p1: LayoutOptions) {
        // Preview no-op
    }
}
