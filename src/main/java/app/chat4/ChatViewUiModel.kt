package app.chat4

import app.chat.contact.AvatarState

data class ChatViewUiModel(
    val chatType: String? = null,
    val chatName: String = "",
    val contactExtension: String? = null,
    val avatarState: AvatarState? = null,
    val statusInfo: String? = null,
) {
    /**
     * Derived from chatType, so copy() recomputes them; a null chatType makes both false.
     */
    val isChannel = chatType == "channel"
    val isIntegration = chatType == "integration"

    /** The number the app bar's call button dials: a direct chat's contact extension. */
    val chatAction get() = contactExtension
}
