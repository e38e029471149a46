package app.compose.saveable

import app.runtime.DisposableEffectResult

class SaveableDisposable(
    val handle: HeaderBinding.Registration,
) : DisposableEffectResult {
    /**
     * Runs when the effect is disposed and removes this registration.
     */
    override fun dispose() {
        handle.unregister()
    }
}
