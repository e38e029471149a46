/*
 * Walks a PersistentHashSet in insertion order from its first element along each next link. It
 * stops after map.size elements rather than at Marker; a key that no longer finds its links means
 * its hash changed after insertion.
 */
package persistent

import persistentmap.PersistentHashMap
import java.util.ConcurrentModificationException
import java.util.NoSuchElementException

internal class PersistentHashSetIterator<out E>(
    private var current: Any?,
    private val map: PersistentHashMap<Any?, LinkedValue>
) : Iterator<E> {

    private var index = 0

    override fun hasNext(): Boolean = index < map.size

    override fun next(): E {
        if (!hasNext()) throw NoSuchElementException()
        val key = current
        index++
        val links = map[key] ?: throw ConcurrentModificationException("Hash code of an element ($key) has changed after it was added to the persistent set.")
        current = links.next
        @Suppress("UNCHECKED_CAST")
        return key as E
    }
}
