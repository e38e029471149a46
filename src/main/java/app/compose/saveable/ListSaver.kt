/*
 * Adapts a list-producing save function into a saver. Every non-null item must pass canBeSaved or
 * require throws IllegalArgumentException, and an empty list saves as null.
 */
package app.compose.saveable

import androidx.compose.runtime.saveable.SaverScope

class ListSaver(
    val save: SaverScope.(value: Any?) -> List<Any?>
) : (SaverScope, Any?) -> Any? {
    override fun invoke(scope: SaverScope, value: Any?): Any? {
        with(scope) {
            val list = save(value)
            for (i in list.indices) {
                val item = list[i]
                require(item == null || canBeSaved(item))
            }
            return if (list.isEmpty()) null else ArrayList(list)
        }
    }
}
