/*
 * Shows forward extensions in a RecyclerView, one row per entry with its number and name, and
 * passes row taps to the listener together with the tapped extension. The whole list is swapped
 * through setExtensions, which assigns the field and then redraws every row. The click handler
 * looks up the tapped item in the current list by adapter position at tap time, so it reads
 * whatever list was last assigned.
 */
package com.beldavio.android_app.ui.settings.call_handling

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemExtensionBinding
import app.galrenix.ForwardExtension as Extension

@SuppressLint("NotifyDataSetChanged")
class ExtensionAdapter(
    val context: Context,
    val listener: OnExtensionClickListener
) : RecyclerView.Adapter<ExtensionAdapter.ExtensionViewHolder>() {

    var extensions: List<Extension> = emptyList()

    override fun getItemCount(): Int {
        return extensions.size
    }

    override fun onBindViewHolder(holder: ExtensionViewHolder, position: Int) {
        val extension = extensions[position]

        holder.binding.extensionNumber.text = extension.number
        holder.binding.extensionName.text = extension.name
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExtensionViewHolder {
        val binding = ItemExtensionBinding.inflate(LayoutInflater.from(context), parent, false)
        return ExtensionViewHolder(binding)
    }

    fun interface OnExtensionClickListener {
        fun onExtensionClick(view: View, extension: Extension)
    }

    inner class ExtensionViewHolder(
        binding: ItemExtensionBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        val binding: ItemExtensionBinding = binding
        init {
            itemView.setOnClickListener { view ->
                val position = adapterPosition
                // While a row is being removed or the layout is pending, adapterPosition is
                // NO_POSITION, so the tap is ignored instead of indexing the list with it.
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                listener.onExtensionClick(view, extensions[position])
            }
        }
    }
}

/** Shows [list] in place of the extensions listed so far. */
fun ExtensionAdapter.setExtensions(list: List<Extension>) {
    extensions = list
    // Assigning the field alone does not make RecyclerView rebind; this broad refresh is why the
    // lint check is suppressed on the class.
    notifyDataSetChanged()
}
