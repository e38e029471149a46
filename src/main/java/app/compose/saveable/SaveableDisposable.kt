/*
 * Disposing the effect unregisters the registry entry, so its provider is no longer asked on save.
 */
package app.compose.saveable

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.saveable.SaveableStateRegistry

class SaveableDisposable(
    val handle: SaveableStateRegistry.Entry,
) : DisposableEffectResult {
    override fun dispose() {
        handle.unregister()
    }
}
