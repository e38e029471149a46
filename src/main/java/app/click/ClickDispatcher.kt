package app.click

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.accounts.AccountSelectDialogFragment
// OUT while the class is excluded: import app.camera.DispatchAdapter
import app.chat4.AccountSelectCoroutine
import app.chat4.CancelDialogListener
import app.chat4.FragmentDialogClickListener
// OUT (kind 1 is emoji library internals): import app.spans.EmojiSearchFragment
import com.beldavio.android_app.ui.chat.ChatOptionsFragment
import com.beldavio.android_app.ui.chat.ChatOverviewFragment
import com.beldavio.android_app.ui.chat.create.NewChatGroupDetailsFragment
import com.beldavio.android_app.ui.settings.call_handling.MailboxSelectFragment
import com.beldavio.android_app.ui.short_codes.ShortCodesFragment
import com.beldavio.android_app.widgets.ChatMessageInput
import com.yubico.yubikit.android.ui.YubiKeyPromptActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder
import util.hideKeyboard
import kotlinx.coroutines.launch
/* OUT (kind 1 is emoji library internals):
import emojisearch.EmojiSearchDialog
import emojisearch.EmojiSearchRunnable
*/

/**
 * Each kind expects a specific target type, and a mismatch throws ClassCastException on click. Any
 * kind outside 0 to 8 falls to the last branch.
 */
class ClickDispatcher(
    val kind: Int,
    val target: Any?,
) : View.OnClickListener {
    public override fun onClick(view: View) {
        when (kind) {
            // OUT (ByteTask is in no file and no served library): 0 -> (target as ByteTask).execute()
            // OUT: kind 1 is the vanniktech EmojiView's own search button (EmojiView.handleEmojiTabs);
            // it reads EmojiView's private editText, searchEmoji and theming and the library's
            // internal EmojiSearchDialog, so it cannot be built against emoji-android 0.21.0.
            /*
            1 -> {
                val f = target as EmojiSearchFragment
                f.searchField?.let {
                    // This is posted to the field's queue, so it runs after this click handler
                    // returns rather than inline.
                    it.post(EmojiSearchRunnable(it, 1))
                }

                val context = f.context
                val callback = DispatchAdapter(13, f)

                val items = f.searchEmoji
                val theming = f.theming

                val dialog = EmojiSearchDialog()
                // The capacity of 1 matches the single theming entry.
                val arguments = Bundle(1).also {
                    it.putParcelable("arg-theming", theming)
                }
                dialog.arguments = arguments
                dialog.pickListener = callback
                dialog.searcher = items

                // Walk up the context wrappers until the hosting activity is found.
                var ctx = context
                while (ctx !is Activity) {
                    val base = (ctx as? ContextWrapper)?.baseContext
                    // If the wrapper chain ends without reaching an Activity, this throws rather
                    // than showing the dialog. The later cast also throws if the activity is not a
                    // FragmentActivity.
                    ctx = base ?: throw IllegalStateException("The passed Context is not an Activity.")
                }
                dialog.show(
                    (ctx as FragmentActivity).supportFragmentManager,
                    "EmojiSearchDialog"
                )
            }
            */
            2 -> {
                val f = target as ChatOptionsFragment
                AlertDialogBuilder(f.requireContext()).apply {
                    setTitle(2132017215)
                    setMessage(f.getString(2132017506))
                    setPositiveButton(2132017215, FragmentDialogClickListener(f, 0))
                    setNegativeButton(android.R.string.cancel, CancelDialogListener(1))
                }.show()
            }
            3 -> {
                val f = target as ChatOverviewFragment
                f.lifecycleScope.launch { AccountSelectCoroutine(f).showAccountSelect() }
            }
            4 -> {
                val f = target as NewChatGroupDetailsFragment
                f.hideKeyboard()
                // Back press is only the fallback, used when tryClose reports that nothing was
                // closed.
                if (!f.findNavController().navigateUp()) {
                    f.requireActivity().onBackPressed()
                }
            }
            5 -> {
                val f = target as AccountSelectDialogFragment
                // Null is reported as the selection before dismissing. If no listener is set, the
                // dialog just dismisses.
                f.listener?.onAccountSelected(null)
                f.dismiss()
            }
            6 -> {
                val f = target as MailboxSelectFragment
                f.findNavController().navigateUp()
            }
            7 -> {
                val f = target as ShortCodesFragment
                f.findNavController().navigateUp()
            }
            8 -> {
                val w = target as ChatMessageInput
                w.cameraListener?.onCameraRequested()
            }
            else -> {
                // Every unmatched kind lands here, so its target must be a YubiKeyPromptActivity.
                val ctx: Context = target as YubiKeyPromptActivity
                ctx.startActivity(Intent("android.settings.NFC_SETTINGS"))
            }
        }
    }
}
