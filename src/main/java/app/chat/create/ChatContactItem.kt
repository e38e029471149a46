/*
 * Turns a ChatContact into a list row, deriving once at construction the shown name, a sort key
 * and an avatar built from a profile string resource formatted with the nickname, plus initials
 * and a colour from the name. Sorting compares sortName only, while equality and hashing use uuid
 * only, so two rows can compare as 0 yet be unequal, and a set of rows keeps one entry per uuid.
 */
package app.chat.create

import android.content.Context
import androidx.compose.ui.graphics.Color
import app.chat.contact.AvatarState
import app.chat.contact.ChatContact
import app.chat2.AvatarHelper
import com.beldavio.android_app.R
import java.util.Objects

class ChatContactItem(context: Context, chatContact: ChatContact) : Comparable<ChatContactItem> {
    val uuid = chatContact.uuid
    val displayName = chatContact.name ?: chatContact.userUuid
    /**
     * A contact without a name sorts as the empty string, so ahead of every named contact.
     */
    val sortName = chatContact.name ?: ""
    val avatar = AvatarState(
        avatar = chatContact.nickname?.let {
            context.getString(
                R.string.url_profile, it
            )
        }, initials = AvatarHelper.initials(chatContact.name),
        backgroundColor = Color(AvatarHelper.hueColor(chatContact.name)),
        nestedDetails = emptyList(),
    )
    val isPrivate = chatContact.isMuted
    val isPublic = !isPrivate
    val isSelectable = true

    override fun compareTo(other: ChatContactItem): Int {
        return sortName.compareTo(other.sortName)
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != ChatContactItem::class.java) return false

        other as ChatContactItem

        return uuid == other.uuid
    }

    override fun hashCode(): Int {
        return Objects.hash(uuid)
    }
}
