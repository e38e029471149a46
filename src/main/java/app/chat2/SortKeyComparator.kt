/*
 * Orders pairs alphabetically by the name of their ActivationItem via compareValues; a null pair
 * throws NullPointerException.
 */
package app.chat2

import activation.coroutines.ActivationItem
import java.util.Comparator

class SortKeyComparator<T> : Comparator<Pair<T, ActivationItem>> {
    override fun compare(
        obj: Pair<T, ActivationItem>?,
        obj2: Pair<T, ActivationItem>?
    ): Int {
        return compareValues(
            obj!!.second.name,
            obj2!!.second.name
        )

    }
}
