/*
 * On a long press, marks and scrolls to the message, then builds the options allowed for it and
 * shows them in a ListOptionsDialogFragment tagged "select_option". Which options appear depends
 * on whether the message has text, the chat's type, the capabilities from getChatStatus and
 * whether the local user sent it.
 */
package tasks

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import app.chat.message.ChatMessageGroup
import app.dialog.ListOptionsDialogFragment
import app.dialog.ResourceImageSource
import com.beldavio.android_app.R
import com.beldavio.android_app.ui.chat.messages.ChatViewFragment

/**
 * Opens the options of a long-pressed message (the chat screen's branch, kind 10, of the task
 * app/camera/internal/UiTask.java, which stays out of the build with its library branches).
 */
class MessageOptionsTask(
    private val kind: Int,
    private val fragment: ChatViewFragment,
    private val message: ChatMessageGroup,
    private val context: Context,
) : Runnable {
    override fun run() {
        // Selection and scrolling come first, so the pressed message is in view when the dialog
        // opens.
        fragment.setSelectedMessage(message.message.uuid)
        fragment.scrollToSelectedMessage()

        val viewModel = fragment.viewModel
        val capabilities = viewModel.getChatStatus()
        val options = ArrayList<ResourceImageSource>()
        options.add(ResourceImageSource("add_reaction", fragment.getString(R.string.action_add_reaction), tinted(R.drawable.ic_add_reaction, R.color.layout_neutral_x)))
        // Copy is offered only when the message has text.
        if (message.message.content.isNotEmpty()) {
            options.add(ResourceImageSource(R.drawable.ic_content_copy, "copy", fragment.getString(R.string.action_copy_text)))
        }
        // For example, a chat whose type is "thread" never gets start_thread, even when threads
        // are supported.
        if (viewModel.chatType != "thread" && capabilities.supportsThreads) {
            options.add(ResourceImageSource(R.drawable.ic_chat_threads, "start_thread", fragment.getString(R.string.action_start_thread)))
        }
        // Own messages can be deleted; private replies go to others' messages outside direct chats.
        val isOwn = viewModel.localUserId == message.message.from
        if (capabilities.supportsReplies) {
            options.add(ResourceImageSource("reply", fragment.getString(R.string.action_reply), tinted(R.drawable.ic_reply, R.color.layout_neutral_xx)))
            // Someone else's message gets both reply and reply_private in any chat type but
            // "user"; in "user" chats it gets only reply.
            if (!isOwn && viewModel.chatType != "user") {
                options.add(ResourceImageSource("reply_private", fragment.getString(R.string.action_reply_privately), tinted(R.drawable.ic_private_reply, R.color.layout_neutral_xx)))
            }
        }
        if (isOwn) {
            options.add(ResourceImageSource(R.drawable.ic_delete, "delete_message", fragment.getString(R.string.action_delete_message)))
        }

        val dialog = ListOptionsDialogFragment()
        // The options reach the dialog as its "options" argument, in the order they were added
        // above.
        dialog.arguments = bundleOf("options" to options)
        dialog.show(fragment.childFragmentManager, "select_option")
    }

    /**
     * mutate lets the tint change this drawable alone rather than others loaded from the same
     * resource; null if the resource can't be loaded.
     */
    private fun tinted(drawable: Int, color: Int): Drawable? =
        ContextCompat.getDrawable(context, drawable)?.mutate()?.apply { setTint(ContextCompat.getColor(context, color)) }
}
