/*
 * Forwards poller events to the fragment's view model: onStart and every onTick call sendTyping2,
 * and onStop calls sendStoppedTyping2.
 */
package app.chat.compose

import app.resource.Poller
import com.beldavio.android_app.ui.chat.messages.ChatViewFragment

internal class ChatActionCallbacks(
    private val fragment: ChatViewFragment
) : Poller.Listener {
    override fun onStart() {
        fragment.viewModel.sendTyping2()
    }

    override fun onStop() {
        fragment.viewModel.sendStoppedTyping2()
    }

    override fun onTick() {
        fragment.viewModel.sendTyping2()
    }
}
