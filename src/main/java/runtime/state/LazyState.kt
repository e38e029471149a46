/*
 * Sealed base for state keys, carrying an initializer that produces the value.
 */
package runtime.state

sealed class LazyState<T>(val initializer: () -> T)
