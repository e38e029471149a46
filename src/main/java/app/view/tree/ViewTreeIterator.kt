package app.view.tree

import android.view.View
import android.view.ViewGroup

/**
 * Depth-first iterator over a view hierarchy, starting from the children of a view group.
 */
@Suppress("UNCHECKED_CAST")
class ViewTreeIterator<T>(
    itr: ChildViewIterator
) : Iterator<T> {

    private var current: Iterator<T> = itr as Iterator<T>
    private val stack = ArrayList<Iterator<T>>()

    /**
     * Only current is checked; next() first pops exhausted levels, so this turns false only once
     * every level is done.
     */
    override fun hasNext(): Boolean {
        return current.hasNext()
    }

    override fun next(): T {
        val view = current.next() as View
        val group = view as? ViewGroup
        val child = group?.let { ChildViewIterator(it) }

        // A group with no children counts as a leaf, so an empty iterator is never pushed.
        if (child != null && child.hasNext()) {
            stack.add(current)
            current = (child as Iterator<T>)
        } else {
            // go up the stack while we can
            while (!current.hasNext() && stack.isNotEmpty()) {
                current = stack.last()
                stack.removeAt(stack.lastIndex)
            }
        }

        return view as T
    }
}
