package com.beldavio.android_app.ui.chat.messages

import app.ui.binding.ItemDateHeaderBinding
import java.time.Instant

/**
 * Holds only the binding. The adapter writes the day label into date on each bind.
 */
class DateHeaderViewHolder(val binding: ItemDateHeaderBinding, listener: MessageViewHolder.ItemClickListener) : MessageViewHolder<Instant>(binding.root, listener) {
}
