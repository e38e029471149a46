/*
 * Contract for receivers of emoji events, one Emoji per handleEvent call.
 */
package app.ui.events

import com.vanniktech.emoji.Emoji

interface ChatEventListener {
    fun handleEvent(event: Emoji)
}
