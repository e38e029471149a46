/*
 * Binds a received chat message row: after the shared binding in ChatMessageViewHolder, it decides
 * whether to show the sender's name above the bubble. The name is hidden in "user" chats, when the
 * adapter item's message comes from the same sender, or when the contact has no name. Otherwise it
 * is shown, tinted with a color derived from the name.
 */
package com.beldavio.android_app.ui.chat.messages

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import app.chat2.AvatarHelper
import butterknife.BindView
import butterknife.ButterKnife
import app.chat.message.ChatMessageGroup
import com.beldavio.android_app.R
import com.beldavio.android_app.ui.chat.messages.ChatMessageAdapter.AdapterItem
import com.beldavio.android_app.ui.chat.messages.MessageViewHolder.ItemClickListener
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

/**
 * ListItem ViewHolder for received messages.
 */
@SuppressLint("NonConstantResourceId")
class ChatMessageInViewHolder(view: View, listener: ItemClickListener, localUserId: String, private val chatType: String) : ChatMessageViewHolder(view, listener, localUserId) {
    @BindView(R.id.tv_contact_name)
    lateinit var tvContactName: TextView

    init {
        ButterKnife.bind(this, view)
    }

    override fun bindMessage(message: ChatMessageGroup, item: AdapterItem<*>?) {
        super.bindMessage(message, item)
        val name = message.contact?.name

        // This parses as (same sender && item is a group) || "user" chat, so a "user" chat hides
        // the name even when the adapter item is null or from someone else.
        if (item?.value is ChatMessageGroup && item.value.message.from == message.message.from || "user" == chatType) {
            contactName().visibility = View.GONE
        } else if (name == null) {
            contactName().visibility = View.GONE
        } else {
            contactName().visibility = View.VISIBLE
            contactName().text = name
            // The color computed from the name goes through a Compose Color to become the ARGB int
            // that a TextView accepts.
            contactName().setTextColor(Color(AvatarHelper.hueColor(name).toULong()).toArgb())
        }

    }

    fun contactName(): TextView {
        return tvContactName
    }

}
