/*
 * Wraps a Reloadable as a no-argument function that calls its reload.
 */
package com.beldavio.android_app.ui.settings.call_handling

import reload.Reloadable

class ReloadAction(private val reloadable: Reloadable) : () -> Unit {
    override operator fun invoke() {
        reloadable.reload()
    }
}
