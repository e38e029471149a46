/*
 * Collapses the chat input bar: after the fragment resets it, seven sections of the bar's inner
 * binding are set to GONE, so they stop taking layout space rather than only turning invisible.
 */
package app.chat.compose

import android.view.View
import app.ui.events.BindingHideListener
import com.beldavio.android_app.ui.chat.messages.ChatViewFragment

internal class ChatBindingHider(private val fragment: ChatViewFragment) : BindingHideListener {
    override fun hide() {
        fragment.resetInputBar()
        val binding = fragment.binding

        val inputBar = binding.inputBar
        val b = inputBar.getBinding()
        b.inputContainer.visibility = View.GONE
        b.startActions.visibility = View.GONE
        b.endActions.visibility = View.GONE
        b.toolsRow.visibility = View.GONE
        b.statusRow.visibility = View.GONE
        b.replyTo.visibility = View.GONE
        b.filesContainer.visibility = View.GONE
    }
}
