/*
 * The concrete LazyState, limited to non-null types, passing its initializer through.
 */
package runtime.state

class StateKey<T : Any>(initializer: () -> T) : LazyState<T>(initializer)
