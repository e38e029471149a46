/*
 * Binds a sent chat message row, adding a sending indicator and two receipt marks to the shared
 * binding. The caller sets memberIds, and the message checks it to decide whether it was delivered
 * to or read by every member. That result picks the tint and the accessibility text shared by both
 * marks. tvTimeWidth widens the base time width by the receipt marks, so the layout leaves room
 * for them.
 */
package com.beldavio.android_app.ui.chat.messages

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import app.chat.message.ChatMessageGroup
import com.beldavio.android_app.R
import com.beldavio.android_app.ui.chat.messages.ChatMessageAdapter.AdapterItem
import com.beldavio.android_app.ui.chat.messages.MessageViewHolder.ItemClickListener

/**
 * ListItem ViewHolder for sent messages.
 */
@SuppressLint("NonConstantResourceId")
class ChatMessageOutViewHolder(view: View, listener: ItemClickListener, localUserId: String) : ChatMessageViewHolder(view, listener, localUserId) {

    @BindView(R.id.ivSending)
    lateinit var ivSending: ImageView

    @BindView(R.id.receipt_1)
    lateinit var receipt1: ImageView

    @BindView(R.id.receipt_2)
    lateinit var receipt2: ImageView

    /**
     * Must be set before bindMessage runs, because the delivered and read checks use it. With the
     * default empty set, the receipts reflect no members.
     */
    var memberIds = setOf<String>()

    init {
        ButterKnife.bind(this, view)
    }

    override fun bindMessage(message: ChatMessageGroup, item: AdapterItem<*>?) {
        super.bindMessage(message, item)
        val ctx = receipt1View().context
        val isDelivered = message.deliveredToAll(memberIds)
        val isRead = message.readByAll(memberIds)
        @ColorInt val color = if (isRead) ContextCompat.getColor(receipt1View().context, R.color.wdark_30) else ContextCompat.getColor(receipt1View().context, R.color.wlight_30)
        // Read takes priority over delivered, so a message that is both delivered and read gets
        // the read text. A message that is neither gets the third string.
        val description = ctx.getString(
            if (isRead) 2132017762 else
                if (isDelivered) 2132017760 else
                    2132017764)

        receipt1View().setColorFilter(color)
        receipt2.setColorFilter(color)
        receipt1View().contentDescription = description
        receipt2.contentDescription = description

        ivSending.visibility = if (message.selected) View.INVISIBLE else View.VISIBLE

        // Second receipt mark only once the message was delivered or read
        receipt1View().visibility = if (message.selected) View.VISIBLE else View.INVISIBLE
        receipt2.visibility = if (!message.selected || !isRead && !isDelivered) View.INVISIBLE else View.VISIBLE

    }

    fun receipt1View(): ImageView {
        return receipt1
    }

    /**
     * Adds both receipt widths and the first receipt's end margin to the base width. For example,
     * a base of 40 with 12px marks and a 4px margin gives 40 + 12 + 12 + 4 = 68.
     */
    override val tvTimeWidth: Float get() {
        val lp = receipt1View().layoutParams as ConstraintLayout.LayoutParams
        return super.tvTimeWidth +
                receipt2.layoutParams.width +
                lp.width +
                lp.marginEnd
    }

}
