package com.beldavio.android_app.ui.chat.messages

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import app.chat2.AvatarHelper
import butterknife.BindView
import butterknife.ButterKnife
import app.chat.message.ChatMessageGroup
import com.beldavio.android_app.R
import com.beldavio.android_app.ui.chat.messages.ChatMessagesAdapter.AdapterItem
import com.beldavio.android_app.ui.chat.messages.ClickableViewHolder.ItemClickListener
import graphics.ColorConverter

/**
 * ListItem ViewHolder for received messages.
 */
@SuppressLint("NonConstantResourceId")
class ChatMessageInViewHolder(view: View, listener: ItemClickListener, localUserId: String, private val chatType: String) : ChatMessageViewHolder(view, listener, localUserId) {
    @BindView(R.id.tv_contact_name)
    lateinit var tvContactName: TextView

    init {
        ButterKnife.a(view, this)
    }

    override fun bindMessage(message: ChatMessageGroup, item: AdapterItem) {
        super.bindMessage(message, item)
        val name = message.contact?.name

        // && binds tighter than ||, so in a "user" chat the name is always hidden, whatever the
        // item. Otherwise it is hidden after a group from the same sender.
        if (item is ChatMessageGroup && item.message.senderId == message.message.senderId || "user" == chatType) {
            contactName().visibility = View.GONE
        } else if (name == null) {
            contactName().visibility = View.GONE
        } else {
            contactName().visibility = View.VISIBLE
            contactName().text = name
            // The text color is derived from the name itself, not from the contact id.
            contactName().setTextColor(ColorConverter.toColor(AvatarHelper.hueColor(name)))
        }

    }

    fun contactName(): TextView {
        return tvContactName
    }

}
