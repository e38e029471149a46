/*
 * Displays selectable contacts for a new chat, each row showing a name, an initials badge tinted
 * from the contact's avatar colour or a loaded avatar image, and a highlight with a check icon
 * when its uuid is selected. setContacts wraps incoming ChatContact objects into ChatContactItem
 * rows and diffs them against the current rows, while updateSelection diffs only selection changes
 * over the same rows. Both compute the diff before replacing their state and dispatch afterwards.
 * Clicks and long clicks go to a ContactClickListener with the row item looked up by position.
 */
package com.beldavio.android_app.ui.chat.create

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.beldavio.android_app.R
import app.chat.contact.ChatContact
import app.chat.create.ChatContactItem
import app.chat.create.ContactDiffCallback
import app.ui.binding.CardItemBinding
import app.glide.AppRequestManager
import com.beldavio.android_app.app.glide.AvatarRequestListener
import com.beldavio.android_app.ColorConverter

internal class ContactListAdapter(
    private val context: Context,
    private val listener: ContactClickListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Current rows, indexed by adapter position for binding and click handling; setContacts
     * replaces it after computing the diff.
     */
    internal var contacts: List<ChatContactItem> = emptyList()

    /**
     * Uuids of selected contacts; a row is drawn highlighted when its uuid is in here.
     * updateSelection replaces it only after the diff, because the diff compares this old set
     * against the new one.
     */
    private var selectedIds: Set<String> = emptySet()

    interface ContactClickListener {
        fun onItemClick(
            view: View,
            item: ChatContactItem,
        )

        fun onItemLongClick(
            view: View,
            item: ChatContactItem,
        ): Boolean
    }

    inner class ContactViewHolder(
        val binding: CardItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(it, contacts[position])
                }
            }

            // The listener's result is returned as the consumed flag; without a position the
            // method returns false, so the long click is not consumed.
            binding.root.setOnLongClickListener {
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    listener.onItemLongClick(it, contacts[position])
                } else {
                    false
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder =
        when (viewType) {
            else -> {
                val view =
                    LayoutInflater.from(context).inflate(R.layout.card_item, parent, false)

                val binding = CardItemBinding.bind(view)

                ContactViewHolder(binding)
            }
        }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        val contactHolder = holder as ContactViewHolder
        val contact = contacts[position]

        contactHolder.binding.run {
            toolbar.text = contact.sortName

            with(contact.avatar) {
                title.text = initials

                val backgroundColors = ColorStateList.valueOf(ColorConverter.toColor(backgroundColor))

                title.backgroundTintList = backgroundColors

                // The uuid serves both as the Glide cache signature and as the key checked against
                // the selection.
                val userUuid = contact.uuid

                // The binding's image view, as opposed to the avatar data of the contact
                val avatarView = this@run.avatar

                // With an image, the initials badge goes INVISIBLE (keeping its space) and Glide
                // loads into the image view, with AvatarRequestListener given both views; without
                // one, the views swap back, which also resets a recycled row that showed a
                // picture.
                if (this.avatar != null) {
                    avatarView.visibility = View.VISIBLE

                    title.visibility = View.INVISIBLE

                    (Glide.with(context) as AppRequestManager)
                        .asBitmap()
                        .load(this.avatar)
                        .signature(ObjectKey(userUuid))
                        .listener(AvatarRequestListener(avatarView, title, 4))
                        .into(avatarView)
                } else {
                    avatarView.visibility = View.INVISIBLE

                    title.visibility = View.VISIBLE
                }

                // Selection drives three things below: background (sky or chrome_lighter), name
                // colour (beagle or ghost) and the check icon (GONE when unselected).
                val isSelected = userUuid in selectedIds

                val backgroundColor = if (isSelected) R.color.sky else R.color.chrome_lighter

                val darkColor = if (isSelected) R.color.beagle else R.color.ghost

                root.setBackgroundColor(ContextCompat.getColor(context, backgroundColor))

                icon.visibility = if (isSelected) View.VISIBLE else View.GONE

                toolbar.setTextColor(ContextCompat.getColor(context, darkColor))
            }
        }
    }

    override fun getItemCount() = contacts.size

    /**
     * Updates the list of contacts with new data and dispatches the changes to the UI.
     *
     * @param newContacts A list of [ChatContact] objects representing the new contacts to display.
     *
     * @see ChatContactItem The adapter item model used internally.
     * @see DiffUtil The utility for calculating the difference between two lists.
     */
    fun setContacts(newContacts: List<ChatContact>) {
        // Each ChatContact is wrapped with the context into a new ChatContactItem, so every call
        // rebuilds all rows.
        val contactItems = newContacts.map { ChatContactItem(context, it) }

        // The diff is calculated before contacts is reassigned and dispatched only afterwards, so
        // the RecyclerView reads the new list when the updates arrive.
        val result = DiffUtil.calculateDiff(ContactDiffCallback(this, contactItems))

        contacts = contactItems.toMutableList()

        result.dispatchUpdatesTo(this)
    }

    /**
     * Updates the selection state of contacts using DiffUtil to calculate changes.
     *
     * @param newSelected The new set of selected contact identifiers.
     */
    fun updateSelection(newSelected: Set<String>) {
        // Old and new lists are the same contacts rows and only the selection differs, so items
        // pair by uuid at the same position and only rows whose selected state flipped come out as
        // changed. Example: with selectedIds {a} and newSelected {a, b}, only row b fails
        // areContentsTheSame and is rebound.
        val diffCallback =
            object : DiffUtil.Callback() {
                override fun getOldListSize(): Int = contacts.size

                override fun getNewListSize(): Int = contacts.size

                // Same item if the underlying model is the same (using UUID as a stable key)
                override fun areItemsTheSame(
                    oldItemPosition: Int,
                    newItemPosition: Int,
                ): Boolean {
                    val oldItem = contacts[oldItemPosition]
                    val newItem = contacts[newItemPosition]

                    return oldItem.uuid == newItem.uuid
                }

                // Content is the same if the model data plus the NEW selection state is unchanged
                override fun areContentsTheSame(
                    oldItemPosition: Int,
                    newItemPosition: Int,
                ): Boolean {
                    val oldItem = contacts[oldItemPosition]
                    val newItem = contacts[newItemPosition]

                    // selectedIds must still hold the previous set here; assigning it before
                    // calculateDiff would make every row look unchanged.
                    val oldIsSelected = oldItem.uuid in selectedIds
                    val newIsSelected = newItem.uuid in newSelected

                    return oldIsSelected == newIsSelected &&
                        oldItem.sortName == newItem.sortName &&
                        oldItem.avatar == newItem.avatar
                }
            }

        // Calculate changes
        val diffResult = DiffUtil.calculateDiff(diffCallback)

        // Update internal state before dispatching updates
        selectedIds = newSelected.toHashSet()

        // Dispatch fine-grained updates
        diffResult.dispatchUpdatesTo(this)
    }
}
