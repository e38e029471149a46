/*
 * A modifier element that carries one value under a typed key.
 */
package runtime.state

import androidx.compose.ui.Modifier

interface KeyedState<T : Any> : Modifier.Element {
    val key: StateKey<T>

    val value: T
}
