package view.tags

import android.view.View
import app.R
import common.Outcome
import core.allViews

internal object ViewLifecycleUtils {
    var holderFactory: Outcome? = null

    /**
     * Creates the holder on first use and stores it in the view's tag, so later calls get the same
     * one.
     */
    fun getHolder(view: View): ViewDisposables {
        var holder: ViewDisposables? = view.getTag(R.id.consume_composition) as ViewDisposables?
        if (holder == null) {
            holder = ViewDisposables()
            view.setTag(R.id.consume_composition, holder)
        }
        return holder
    }

    /**
     * Disposes every [ViewDisposable] registered on [view] and on the views of its tree,
     * the last registered one first.
     */
    fun disposeAll(view: View) {
        // Views without a holder get an empty one tagged on here.
        for (child in view.allViews) {
            val disposables = getHolder(child).disposables
            for (index in disposables.lastIndex downTo 0) {
                disposables[index].dispose()
            }
        }
    }
}
