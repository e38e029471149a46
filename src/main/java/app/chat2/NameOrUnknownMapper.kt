package app.chat2

import android.app.Application
import app.chat.contact.ChatContact
import com.beldavio.android_app.R

/**
 * Maps a chat contact to its name, falling back to the localized "unknown" string when null.
 */
class NameOrUnknownMapper(private val context: Application) : (ChatContact) -> String? {
    override fun invoke(contact: ChatContact): String? = contact.name ?: context.getString(R.string.unknown)
}
