/*
 * Shows a list of chat contacts and reports taps on a row or its icon to an optional listener,
 * together with the tapped contact. The owner supplies `contacts` and `currentUser`, and
 * `currentUser` must be non-null before any row binds. Each row marks the header's user with a
 * badge. When the signed-in id matches that user, every other row also gets a tappable icon.
 */
package com.beldavio.android_app.ui.chat

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.chat.contact.ChatContact
import app.chat.contact.ChatHeader
import app.ui.binding.ChatContactItemBinding

class ContactAdapter(
    private val currentUserId: String,
    private val context: Context,
    private val listener: OnContactClickListener?,
) : RecyclerView.Adapter<ContactAdapter.ViewHolder>() {
    interface OnContactClickListener {
        fun onContactClick(view: View, contact: ChatContact)
    }

    /**
     * The row root and its icon share one click handler, so the listener receives the tapped view
     * and can tell the two apart.
     */
    inner class ViewHolder(val binding: ChatContactItemBinding) :
        RecyclerView.ViewHolder(binding.root),
        View.OnClickListener {
        init {
            binding.root.setOnClickListener(this)
            binding.icon.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            val position = adapterPosition
            // -1 is RecyclerView.NO_POSITION, which a holder reports while it is unbound or its
            // removal awaits layout; indexing contacts with it would throw.
            if (position == -1) return

            val contact = contacts[position]
            listener?.onContactClick(view, contact)
        }
    }

    /**
     * Rows are looked up by position in this list, so it must match what the adapter was last told
     * about.
     */
    var contacts: List<ChatContact> = emptyList()
    var currentUser: ChatHeader? = null

    override fun getItemCount(): Int {
        return contacts.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = contacts[position]
        val binding = holder.binding
        binding.name.text = item.name

        // The badge marks the header's user; the icon shows on other contacts
        // only when that user is the current one.
        val isThisUser = item.uuid == currentUser!!.thread.userUuid
        binding.badge.visibility = if (isThisUser) View.VISIBLE else View.GONE

        // Example: with currentUserId "a" and header user "a", row "a" gets the badge and no icon,
        // while row "b" gets the icon; with currentUserId "c", no row shows the icon.
        binding.icon.visibility = if (isThisUser || currentUserId != currentUser!!.thread.userUuid) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(2131558521, parent, false)
        // Binds the item's views, reporting the first one that is missing
        var id = 2131362423
        val binding = run bind@{
            val badge = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@bind null
            id = 2131362436
            val icon = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@bind null
            id = 2131362879
            val name = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind null
            ChatContactItemBinding(view as ConstraintLayout, badge, icon, name)
        } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        return ViewHolder(binding)
    }
}
