package com.beldavio.android_app.ui.chat.messages

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The whole item view gets click and long-click handlers. The value of bindingAdapterPosition is passed as the
 * position, so listeners must handle NO_POSITION.
 */
abstract class MessageViewHolder<T>(view: View, val listener: ItemClickListener?) : RecyclerView.ViewHolder(view), View.OnClickListener, View.OnLongClickListener {
    interface ItemClickListener {
        fun onItemClick(view: View, position: Int)
        fun onItemLongClick(view: View, position: Int): Boolean
    }

    init {
        view.setOnClickListener(this)
        view.setOnLongClickListener(this)
    }

    override fun onClick(view: View) {
        listener?.onItemClick(view, bindingAdapterPosition)
    }

    override fun onLongClick(view: View): Boolean {
        // With no listener, the long click is reported as not consumed.
        return listener?.onItemLongClick(view, bindingAdapterPosition) ?: false
    }

    open fun onDetached() {
    }

    open fun onRecycled() {
    }
}
