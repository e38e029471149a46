/*
 * Shows one fixed row inflated from the forward-select layout and passes every tap on it to the
 * listener along with the tapped view. The adapter holds no data, so the row count is constant.
 */
package com.beldavio.android_app.ui.settings.call_handling

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemForwardSelectBinding

class ForwardSelectAdapter(
    val context: Context,
    val listener: OnItemClickListener
) : RecyclerView.Adapter<ForwardSelectAdapter.ForwardSelectViewHolder>() {

    override fun getItemCount(): Int {
        // Always one row, no matter what else is on screen.
        return 1
    }

    // The single row shows static content, so there is nothing to bind
    override fun onBindViewHolder(holder: ForwardSelectViewHolder, position: Int) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ForwardSelectViewHolder {
        val binding = ItemForwardSelectBinding.inflate(LayoutInflater.from(context), parent, false)
        return ForwardSelectViewHolder(binding)
    }

    fun interface OnItemClickListener {
        fun onItemClick(view: View)
    }

    /**
     * The holder's itemView is forwardSelectRow rather than the binding root, so the click
     * listener is attached to that view.
     */
    inner class ForwardSelectViewHolder(
        binding: ItemForwardSelectBinding
    ) : RecyclerView.ViewHolder(binding.forwardSelectRow) {

        init {
            itemView.setOnClickListener { view ->
                listener.onItemClick(view)
            }
        }
    }
}
