/*
 * Produces a value's saved form on demand. Invoking it reads the current saver and value from
 * their states, so later updates are used, and saves through a scope whose canBeSaved defers to
 * the registry.
 */
package app.compose.saveable

import androidx.compose.runtime.State
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.runtime.saveable.Saver

class LazySaveableValue(
    val saverState: State<Saver<Any?, Any>>,
    val initialValue: State<Any?>,
    val registry: SaveableStateRegistry,
) : () -> Any? {
    override operator fun invoke(): Any? = with(saverState.value) { SaverScope(registry).save(initialValue.value) }

    class SaverScope(val registry: SaveableStateRegistry) : androidx.compose.runtime.saveable.SaverScope {
        override fun canBeSaved(value: Any): Boolean = registry.canBeSaved(value)
    }
}
