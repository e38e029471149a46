/*
 * Single-method interface returning the value stored under a given key.
 */
package runtime.state

fun interface StateReader {
    fun read(key: StateKey<*>): Any?
}
