/*
 * Exposes ViewParent.parent as a function value, giving the immediate parent or null.
 */
package app.view.tree

import android.view.ViewParent

object ViewParentGetter : (ViewParent) -> ViewParent? {
    override fun invoke(view: ViewParent): ViewParent? = view.parent
}
