/*
 * Shows a list of PhoneableContact rows in a RecyclerView. Each row gets a name, an initials badge
 * tinted from the name, an avatar loaded through Glide when there is an image URI, and a state
 * icon when the contact has a presence user name. The list is replaced only through
 * submitContacts, which diffs the old and new lists so the RecyclerView gets item-level change
 * notifications. Row clicks are resolved by adapter position and passed, with the clicked view, to
 * the optional OnContactClickListener.
 */
package app.contacts2

import android.content.Context
import android.content.res.ColorStateList
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.chat2.AvatarHelper
import app.data.users2.VisibilityState
import app.data.users2.getStateIcon
import app.glide.AppRequestManager
import app.glide.AvatarLoadListener
import app.ui.binding.ContactItemBinding
import com.bumptech.glide.Glide

class ContactsAdapter(
    private val context: Context,
    private val listener: OnContactClickListener?
): RecyclerView.Adapter<ContactsAdapter.ContactViewHolder>() {

    /**
     * Read by getItemCount, onBindViewHolder, click handling and the diff callbacks; it is
     * replaced only in submitContacts and never changed in place.
     */
    var contacts = listOf<PhoneableContact>()
        private set

    inner class ContactViewHolder(val binding: ContactItemBinding): RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        init {
            // The holder handles clicks on the whole row itself, so the listener is set once per
            // holder instead of on every bind.
            binding.root.setOnClickListener(this)
        }

        override fun onClick(v: View) {

            // NO_POSITION is returned while the row is being removed or before pending adapter
            // updates are laid out, and such clicks are dropped.
            val position = bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) {
                return
            }
            // The position can still fall outside the current list if contacts was swapped between
            // layout and the click, so an out-of-range index ends the click silently.
            val contact = try {
                contacts[position]
            } catch (_: IndexOutOfBoundsException) {
                return
            }

            listener?.onContactClick(v, contact)
        }

        /**
         * Sets the row's state icon from a drawable resource. Null hides the icon and leaves its
         * tag as it was.
         */
        fun bindAvatar(@DrawableRes drawableRes: Int?) {

            if (drawableRes == null) {
                binding.stateIcon.visibility = View.GONE
                return
            }

            val icon = binding.stateIcon
            val tag = icon.tag
            // The tag holds the drawable currently shown, so it is only loaded again when it changes.
            if (tag == null || drawableRes != tag as Int?) {
                icon.tag = drawableRes
                val glide = Glide.with(context) as AppRequestManager
                glide.asDrawable().load(drawableRes).into(icon)
            }
            icon.visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder =
        ContactViewHolder(
            ContactItemBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
        )

    override fun getItemCount(): Int = contacts.size

    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {

        val contact = contacts[position]
        holder.binding.nameText.text = contact.name

        val initials = AvatarHelper.initials(contact.name)
        holder.binding.initialsText.text = initials

        val hue = AvatarHelper.hueColor(contact.name)
        // The hue from AvatarHelper is read as a packed Compose Color value and converted to an
        // ARGB int, because a View background tint takes a ColorStateList of ints.
        holder.binding.initialsText.backgroundTintList = ColorStateList.valueOf(Color(hue.toULong()).toArgb())

        val imageUri = contact.imageUri
        val imageView  = holder.binding.avatar
        // With no image, clearing the view cancels any Glide request left over from the contact
        // this recycled holder showed before, so an old avatar cannot appear later. INVISIBLE
        // keeps the avatar's space while the initials show.
        if (imageUri.isNullOrBlank()) {
            Glide.with(context).clear(imageView)
            imageView.visibility = View.INVISIBLE
            holder.binding.initialsText.visibility = View.VISIBLE

        } else {
            val glide = Glide.with(context) as AppRequestManager
            val uri = Uri.parse(imageUri)
            // AvatarLoadListener gets both the avatar and the initials view plus the visibility to
            // use, so which of them shows after the load is left to it and not set here.
            glide.asDrawable().load(uri).listener(
                AvatarLoadListener(
                    imageView,
                    holder.binding.initialsText,
                    View.INVISIBLE
                )
            ).into(imageView)
        }

        val presenceUuid = contact.presenceUserName
        // Only contacts with a presence user name get a state icon, and a blocked presence always
        // shows the block outline in place of its usual icon.
        if (presenceUuid.isNullOrEmpty()) {
            holder.bindAvatar(null)

        } else {
            val presence = contact.presence
            val stateIcon = if (presence is VisibilityState.Blocked) R.drawable.ic_block_outline else presence.getStateIcon()
            holder.bindAvatar(stateIcon)
        }
    }

    fun submitContacts(newContacts: List<PhoneableContact>) {

        // The diff is computed before contacts is replaced, because the callbacks read the old
        // list from that property. calculateDiff runs on the calling thread.
        val diffResult = DiffUtil.calculateDiff(
            object : DiffUtil.Callback() {

                override fun getOldListSize() = contacts.size

                override fun getNewListSize() = newContacts.size

                // Only the presence subclass is compared, so two presences of the same class with
                // different data count as equal. Example: name, image and registration are
                // unchanged and the presence is Default in both lists, so no change is dispatched.
                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {

                    val old = contacts[oldItemPosition]
                    val cur = newContacts[newItemPosition]

                    return old.name == cur.name &&
                            old.imageUri == cur.imageUri &&
                            old.isRegistered() == cur.isRegistered() &&
                            old.presence::class == cur.presence::class
                }

                // A row keeps its identity only when all three ids match. Null on both sides
                // counts as a match, so two contacts with no ids at all are treated as the same
                // item.
                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {

                    val old = contacts[oldItemPosition]
                    val cur = newContacts[newItemPosition]

                    return old.phoneContactId == cur.phoneContactId &&
                            old.apiContactId == cur.apiContactId &&
                            old.phoneBookContactId == cur.phoneBookContactId
                }
            }
        )

        // Copying into a new ArrayList keeps later changes to the caller's list out of the
        // adapter. The new list must be in place before dispatchUpdatesTo, so that getItemCount
        // and any bind triggered by the notifications see it.
        contacts = ArrayList(newContacts)
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * A fun interface, so callers can pass a lambda that receives the clicked row view and its
     * contact.
     */
    fun interface OnContactClickListener {
        fun onContactClick(view: View, contact: PhoneableContact)
    }
}
