package view.tags

import androidx.customview.poolingcontainer.PoolingContainerListener as ViewDisposable

/**
 * [ViewDisposables] holds the [ViewDisposable]s registered on a view.
 */
internal class ViewDisposables {
    /**
     * The disposables registered for a view.
     */
    val disposables = ArrayList<ViewDisposable>()
}
