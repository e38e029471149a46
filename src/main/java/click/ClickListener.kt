package click

import android.view.View
import android.view.ViewGroup
import app.chat.message.ChatMessageGroup
import com.beldavio.android_app.ui.chat.messages.ChatViewFragment
import com.beldavio.android_app.widgets.ChatMessageInput
import databinding.FileChipBinding

/**
 * Click listener of the chat screen's file views; kind picks the target: 2, a message's file view
 * in the chat (the fragment's message click); 4, the remove button of a file chip in the input bar.
 */
class ClickListener(private val target: Any, private val kind: Int, private val arg: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            2 -> (target as ChatViewFragment).onMessageClick(view, arg as ChatMessageGroup)
            4 -> {
                val input = target as ChatMessageInput
                val chip = (arg as FileChipBinding).root
                // The button's tag is the id of the file it removes.
                input.removeFile(view.tag as String)
                (chip.parent as ViewGroup).removeView(chip)
            }
        }
    }
}
