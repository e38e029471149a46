package app.view.tree

import android.view.View
import android.view.ViewGroup

/**
 * Yields [view] followed by all of its descendants.
 */
suspend fun SequenceScope<View>.allViewsBuilder(view: View) {
    yield(view)

    if (view is ViewGroup) {
        // The iterator starts at the children, so view is not yielded twice.
        yieldAll(ViewTreeIterator<View>(ChildViewIterator(view)))
    }
}
