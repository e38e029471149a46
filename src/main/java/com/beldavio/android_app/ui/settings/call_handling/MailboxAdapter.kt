/*
 * Shows mailboxes in a RecyclerView, one row each with its name and extension, and passes row taps
 * to the listener with the tapped mailbox. Taps are looked up by adapter position in the current
 * list.
 */
package com.beldavio.android_app.ui.settings.call_handling

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemMailboxBinding
import app.mailbox.db.GalreNixItem as Mailbox

class MailboxAdapter(
    val context: Context,
    val listener: OnMailboxClickListener
) : RecyclerView.Adapter<MailboxAdapter.MailboxViewHolder>() {

    /**
     * Reassigning this list does not notify the RecyclerView by itself.
     */
    var mailboxes: List<Mailbox> = emptyList()

    override fun getItemCount(): Int {
        return mailboxes.size
    }

    override fun onBindViewHolder(holder: MailboxViewHolder, position: Int) {
        val mailbox = mailboxes[position]

        holder.binding.mailboxName.text = mailbox.name
        // The extension is turned into a string for display, because the view needs text.
        holder.binding.mailboxNumber.text = mailbox.extension.toString()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MailboxViewHolder {
        val binding = ItemMailboxBinding.inflate(LayoutInflater.from(context), parent, false)
        return MailboxViewHolder(binding)
    }

    fun interface OnMailboxClickListener {
        fun onMailboxClick(view: View, mailbox: Mailbox)
    }

    inner class MailboxViewHolder(
        val binding: ItemMailboxBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            itemView.setOnClickListener { view ->
                val position = adapterPosition
                // Taps on a row that is being removed or not yet laid out report NO_POSITION and
                // are ignored.
                if (position != RecyclerView.NO_POSITION) {
                    listener.onMailboxClick(view, mailboxes[position])
                }
            }
        }
    }
}
