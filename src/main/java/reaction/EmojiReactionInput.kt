package reaction

import android.view.View
import android.widget.EditText
import com.vanniktech.emoji.EmojiPopup
import com.vanniktech.emoji.EmojiTheming
import com.vanniktech.emoji.listeners.OnEmojiClickListener
import com.vanniktech.emoji.listeners.OnEmojiPopupDismissListener
import com.vanniktech.emoji.listeners.OnEmojiPopupShownListener

/**
 * The chat screen's emoji picker for reactions: vanniktech's EmojiPopup over the root view, typing
 * into a hidden edit text, with the screen's listeners.
 */
class EmojiReactionInput(
    rootView: View,
    editText: EditText,
    theming: EmojiTheming,
    shownListener: OnEmojiPopupShownListener,
    clickListener: OnEmojiClickListener,
    dismissListener: OnEmojiPopupDismissListener,
) {
    val popup = EmojiPopup(
        rootView,
        editText,
        theming = theming,
        onEmojiPopupShownListener = shownListener,
        onEmojiClickListener = clickListener,
        onEmojiPopupDismissListener = dismissListener,
    )

    fun dismiss() = popup.dismiss()
}
