/*
 * Walks a view group's direct children by index, reading childCount again on each hasNext call.
 */
package app.view.tree

import android.view.View
import android.view.ViewGroup

class ChildViewIterator(private val group: ViewGroup) : MutableIterator<View> {

    private var index = 0

    override fun hasNext(): Boolean {
        return index < group.childCount
    }

    override fun next(): View {
        val view = group.getChildAt(index++)
            ?: throw IndexOutOfBoundsException()
        return view
    }

    override fun remove() {
        // Decrements first, so the removed view is the one just returned and the following child
        // is not skipped.
        group.removeViewAt(--index)
    }

}
