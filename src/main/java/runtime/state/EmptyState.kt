/*
 * A LocalMap that matches no key; reading any key throws IllegalStateException through error.
 */
package runtime.state

import androidx.compose.ui.modifier.ModifierLocalMap as LocalMap

internal object EmptyState : LocalMap() {
    override fun matches(key: LazyState<*>): Boolean {
        return false
    }

    override fun read(key: StateKey<*>): Any? {
        error("")
    }
}
