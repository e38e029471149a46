/*
 * A read-only list over an enum array. Membership and index lookups take constant time because
 * they check the element's ordinal slot instead of scanning, which matches only when the array
 * follows declaration order.
 */
package app.util.enums

import java.io.Serializable

internal class EnumList<T : Enum<T>>(private val entries: Array<T>) : AbstractList<T>(), Serializable {

    override val size: Int get() = entries.size

    override fun contains(element: T): Boolean {
        // Check if the enum is declared on the same position as in the entries list
        val ordinal = element.ordinal
        return entries.getOrNull(ordinal) == element
    }

    override fun get(index: Int): T {
        val length = entries.size
        if (index < 0 || index >= length)
            throw IndexOutOfBoundsException("index: $index, size: $length")
        return entries[index]
    }

    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) == element) ordinal else -1
    }

    /**
     * This reuses the ordinal check, so the first and last index are the same single slot.
     */
    override fun lastIndexOf(element: T): Int = indexOf(element)
}
