package com.beldavio.android_app.ui.chat.messages

import app.ui.binding.NewCallBinding
import java.time.Instant

/**
 * Holds only the binding. The adapter writes the day label into tvMessageText on each bind.
 */
class DateHeaderViewHolder(val binding: NewCallBinding, listener: MessageViewHolder.ItemClickListener) : MessageViewHolder<Instant>(binding.root, listener) {
}
