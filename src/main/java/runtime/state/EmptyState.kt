package runtime.state

import locals.LocalMap

/**
 * Matches no key, and read always throws, so callers must check matches first.
 */
internal object EmptyState : LocalMap() {
    override fun matches(key: LazyState<*>): Boolean {
        return false
    }

    override fun read(key: StateKey<*>): Any? {
        error("")
    }
}
