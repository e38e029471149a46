/*
 * Row data for one chat, built by NewChatViewModel.contacts; data-class equality compares every
 * field.
 */
package app.chat.create

import app.chat.contact.AvatarState

data class SimpleChatUiModel(
    val userUuid: String,
    val chatType: String,
    val chatUuid: String,
    val chatName: String,
    val chatDescription: String?,
    val avatarState: AvatarState,
    val isSelected: Boolean
)
