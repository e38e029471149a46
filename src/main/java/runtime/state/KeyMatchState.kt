/*
 * Serves one KeyedState: matches and read accept only its key, by identity; state must be set
 * first.
 */
package runtime.state

import androidx.compose.ui.modifier.ModifierLocalMap as LocalMap

internal class KeyMatchState : LocalMap() {
    lateinit var state: KeyedState<*>

    override fun matches(key: LazyState<*>): Boolean {
        return key === state.key
    }

    override fun read(key: StateKey<*>): Any? {
        check(key === state.key)
        return state.value
    }
}
