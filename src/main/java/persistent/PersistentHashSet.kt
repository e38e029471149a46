/*
 * Keeps an insertion-ordered immutable set: each element is a map key whose LinkedValue holds its
 * previous and next element, Marker meaning none, while first and last mark the ends. add appends
 * after last, remove relinks the neighbours, and each change returns a new set.
 */
package persistent

import immutable.PersistentSet
import markers.Marker
import persistentmap.PersistentHashMap

internal class PersistentHashSet<E> internal constructor(
    val first: Any?,
    val last: Any?,
    val map: PersistentHashMap<Any?, LinkedValue>
) : AbstractSet<E>(), PersistentSet<E> {

    override val size: Int get() = map.size

    override fun add(element: E): PersistentHashSet<E> {
        val map = this.map
        // A duplicate returns this same set and keeps its original position.
        if (map.containsKey(element))
            return this
        return if (isEmpty()) {
            val newMap = map.put(element, LinkedValue())
            PersistentHashSet(element, element, newMap)
        } else {
            val lastElement = last
            // The old last gains element as next, and the new element points back to it with no
            // next.
            val lastLinks = map[lastElement]!!
            val newMap = map.put(lastElement, LinkedValue(lastLinks.prev, element))
                .put(element, LinkedValue(lastElement, Marker))
            PersistentHashSet(first, element, newMap)
        }
    }

    override fun contains(element: E): Boolean = map.containsKey(element)

    override fun iterator(): Iterator<E> = PersistentHashSetIterator(first, map)

    override fun remove(element: E): PersistentHashSet<E> {
        var map = this.map
        val links = map[element] ?: return this
        // Removes the key straight from the root node, null hashing as 0; a null node means the
        // set is now empty.
        val newNode = map.node.remove(element?.hashCode() ?: 0, 0, element)
        if (map.node !== newNode)
            map = if (newNode == null)
                PersistentHashMap.emptyOf()
            else
                PersistentHashMap(newNode, map.size - 1)

        // fix pointers
        val previous = links.prev
        val next = links.next
        val hasPrevious = previous !== Marker
        val hasNext = next !== Marker
        if (hasPrevious) {
            val previousLinks = map[previous]!!
            map = map.put(previous, LinkedValue(previousLinks.prev, next))
        }
        if (hasNext) {
            val nextLinks = map[next]!!
            map = map.put(next, LinkedValue(previous, nextLinks.next))
        }
        // Removing a from a,b,c finds no previous, so b becomes first; removing the sole element
        // leaves both ends Marker, as in EMPTY.
        return PersistentHashSet(if (hasPrevious) first else next, if (hasNext) last else previous, map)
    }

    companion object {
        val EMPTY: PersistentHashSet<Any?> = PersistentHashSet(Marker, Marker, PersistentHashMap.emptyOf())
    }
}
