package com.beldavio.android_app.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

class MessagesList : RecyclerView {
    interface ScrollEventListener {
        fun onVisibleRangeChanged(itemCount: Int, firstItem: Int, lastItem: Int)
    }

    class MessagesListLayoutManager(context: Context) : LinearLayoutManager(1, true) {
        init {
            r1(true)
        }
    }

    inner class ScrollListener(manager: MessagesListLayoutManager) :
        RecyclerView.OnScrollListener() {
        var lastFirstVisible = 0
        var lastLastVisible = 0
        val layoutManager: LinearLayoutManager = manager

        override fun a(newState: Int, recyclerView: RecyclerView) {
        }

        /**
         * The listener is told only when the first or last visible index differs from the previous
         * scroll. lastVisibleItem is -1 if no child is fully visible.
         */
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val firstVisibleItem = layoutManager.b1()
            val lastChildIndex = layoutManager.G() - 1
            var lastVisibleItem = -1
            // Last child that is completely visible, searched from the end.
            val lastVisibleView: View? = layoutManager.findOneVisibleChild(lastChildIndex, -1, true, false)
            if (lastVisibleView != null) {
                lastVisibleItem = RecyclerView.m_2.S(lastVisibleView)
            }
            val listener: ScrollEventListener? = this@MessagesList.scrollEventListener
            if (listener != null && (firstVisibleItem != lastFirstVisible || lastVisibleItem != lastLastVisible)) {
                listener.onVisibleRangeChanged(
                    layoutManager.Q(),
                    firstVisibleItem,
                    lastVisibleItem
                )
            }
            // These are updated even without a listener, so a listener attached later compares
            // against the current range.
            lastFirstVisible = firstVisibleItem
            lastLastVisible = lastVisibleItem
        }
    }

    var scrollEventListener: ScrollEventListener? = null

    val firstVisibleItem: Int
        get() {
            // Returns -1 when no LinearLayoutManager is set.
            val manager = layoutManager as LinearLayoutManager? ?: return -1
            return manager.a1()
        }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    fun resetScrollPosition() {
        // Nothing happens if the layout manager is not a MessagesListLayoutManager.
        val messagesListLayoutManager = layoutManager as MessagesListLayoutManager? ?: return
        messagesListLayoutManager.Y = 0
        messagesListLayoutManager.Z_3 = 0
        val pendingState: LinearLayoutManager.d_2? = messagesListLayoutManager.a0
        if (pendingState != null) {
            pendingState.d = -1
        }
        messagesListLayoutManager.B0()
    }

    /**
     * setAdapter routes here. Each adapter change therefore builds a new animator, a new layout
     * manager and a new scroll listener.
     */
    fun initAdapter(adapter: RecyclerView.Adapter<*>?) {
        val animator: SimpleItemAnimator = DefaultItemAnimator()
        animator.g = false
        setItemAnimator(animator)
        val messagesListLayoutManager: MessagesListLayoutManager =
            MessagesListLayoutManager(getContext())
        setLayoutManager(messagesListLayoutManager)
        j(ScrollListener(messagesListLayoutManager))
        // This calls super directly; going through the override would recurse forever.
        super.setAdapter(adapter)
    }

    override fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        initAdapter(adapter)
    }
}
