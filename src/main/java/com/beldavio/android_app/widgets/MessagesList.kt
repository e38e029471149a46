/*
 * RecyclerView for chat messages laid out from the bottom up, so position 0 sits at the bottom
 * edge. initAdapter, which setAdapter also leads to, installs the animator, the layout manager and
 * a scroll listener. That listener tells scrollEventListener about the visible range only when the
 * range changes.
 */
package com.beldavio.android_app.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

class MessagesList : RecyclerView {
    interface ScrollEventListener {
        fun onVisibleRangeChanged(itemCount: Int, firstItem: Int, lastItem: Int)
    }

    /**
     * Orientation 1 is vertical and true reverses the layout, so position 0 is drawn at the
     * bottom.
     */
    class MessagesListLayoutManager(context: Context) : LinearLayoutManager(context, 1, true) {
        init {
            stackFromEnd = true
        }
    }

    inner class ScrollListener(manager: MessagesListLayoutManager) :
        RecyclerView.OnScrollListener() {
        /**
         * Positions seen on the previous scroll, used to skip repeat reports; they are updated
         * even when no listener is set.
         */
        var lastFirstVisible = 0
        var lastLastVisible = 0
        val layoutManager: LinearLayoutManager = manager

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // The first item counts when partly visible, but the last only when completely
            // visible, so the reported range can be narrower at the top end.
            val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
            // Last child that is completely visible, searched from the end.
            val lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition()
            val listener: ScrollEventListener? = this@MessagesList.scrollEventListener
            if (listener != null && (firstVisibleItem != lastFirstVisible || lastVisibleItem != lastLastVisible)) {
                listener.onVisibleRangeChanged(
                    layoutManager.itemCount,
                    firstVisibleItem,
                    lastVisibleItem
                )
            }
            lastFirstVisible = firstVisibleItem
            lastLastVisible = lastVisibleItem
        }
    }

    var scrollEventListener: ScrollEventListener? = null

    /**
     * Returns -1 when there is no LinearLayoutManager, and the layout manager also returns -1 when
     * no item is completely visible.
     */
    val firstVisibleItem: Int
        get() {
            val manager = layoutManager as LinearLayoutManager? ?: return -1
            return manager.findFirstCompletelyVisibleItemPosition()
        }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    /**
     * With the reversed layout, position 0 with offset 0 is pinned to the bottom edge. This does
     * nothing before initAdapter has installed the layout manager.
     */
    fun scrollToBottom() {
        val messagesListLayoutManager = layoutManager as MessagesListLayoutManager? ?: return
        // Drops any restored anchor and lays out again from position 0.
        messagesListLayoutManager.scrollToPositionWithOffset(0, 0)
    }

    /**
     * Change animations are turned off, so updated items are rebound in place without a
     * cross-fade. super.setAdapter is called directly because the override of setAdapter leads
     * back here.
     */
    fun initAdapter(adapter: RecyclerView.Adapter<*>?) {
        val animator: SimpleItemAnimator = DefaultItemAnimator()
        animator.supportsChangeAnimations = false
        setItemAnimator(animator)
        val messagesListLayoutManager: MessagesListLayoutManager =
            MessagesListLayoutManager(getContext())
        setLayoutManager(messagesListLayoutManager)
        addOnScrollListener(ScrollListener(messagesListLayoutManager))
        super.setAdapter(adapter)
    }

    override fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        initAdapter(adapter)
    }
}
