/*
 * Lists contact phone numbers from ContactSortKey entries, each row showing the contact name and
 * the number. Tapping the row or its call button gives the same PhoneNumberListener callback with
 * that row's entry. The owner replaces phoneNumbers and must notify the adapter itself, since the
 * property does not.
 */
package com.beldavio.android_app.ui.call

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemPhoneNumberBinding
import com.google.android.material.card.MaterialCardView
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import app.contacts.ContactSortKey
import androidx.viewbinding.ViewBindings

class PhoneNumberAdapter(private val context: Context, private val listener: PhoneNumberListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var phoneNumbers: List<ContactSortKey> = emptyList()

    inner class PhoneNumberViewHolder(val binding: ItemPhoneNumberBinding) :
        RecyclerView.ViewHolder(binding.root) {

        // Both click targets send the same callback; NO_POSITION is checked because a holder can
        // be tapped when it has no current adapter position, such as after removal with a layout
        // still pending.
        init {
            binding.root.setOnClickListener { view ->
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    listener.onPhoneNumberClicked(view, phoneNumbers[position])
                }
            }
            binding.callNumberButton.setOnClickListener { view ->
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    listener.onPhoneNumberClicked(view, phoneNumbers[position])
                }
            }
        }
    }

    interface PhoneNumberListener {
        fun onPhoneNumberClicked(view: View, phoneNumber: ContactSortKey)
    }

    override fun getItemCount(): Int = phoneNumbers.size

    /**
     * Same lookup chain as the other adapters: the first missing child ends it and id names that
     * child in the exception.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(2131558524, parent, false)
        var id = 2131362429
        val recycler = ViewBindings.findChildViewById(view, id) as ImageView?
        if (recycler != null) {
            id = 2131362879
            val progress = ViewBindings.findChildViewById(view, id) as TextView?
            if (progress != null) {
                id = 2131362895
                val title = ViewBindings.findChildViewById(view, id) as TextView?
                if (title != null) {
                    val binding = ItemPhoneNumberBinding(view as MaterialCardView, recycler, progress, title)
                    return PhoneNumberViewHolder(binding)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        val phoneNumber = this.phoneNumbers[position]
        val holder = holder as PhoneNumberViewHolder

        // Parsing with region "ZZ" gives no default region, so only numbers written with '+' and a
        // country code parse; "+12025550123" shows as "+1 202-555-0123", while "2025550123" throws
        // NumberParseException and is shown unchanged.
        val text =
            try {
                val phoneUtil = PhoneNumberUtil.getInstance()
                val phoneNumberProto = phoneUtil.parse(phoneNumber.number, "ZZ")
                val num1String: String = phoneUtil.format(phoneNumberProto, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
                num1String
            } catch (e: NumberParseException) {
                phoneNumber.number
            }
        holder.binding.number.text = text
        holder.binding.name.text = phoneNumber.contactName
    }
}
