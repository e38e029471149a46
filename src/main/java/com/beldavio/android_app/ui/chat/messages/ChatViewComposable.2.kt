package com.beldavio.android_app.ui.chat.messages

import chatui.MessageList
import s0.h_2

class ChatViewComposable(val fragment: ChatViewFragment) : Function2<h_2, Int, Unit> {
    override fun invoke(
        composer: h_2, changed: Int
    ) {
        // Only when the masked bits equal 2 and v() is true is MessageList skipped and y() called.
        if ((changed and 0xb) == 2 && composer.v()) {
            composer.y()
            return
        }
        MessageList(fragment.viewModel,
            composer,
            8)
    }
}
