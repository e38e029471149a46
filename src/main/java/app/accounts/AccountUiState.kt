package app.accounts

import app.chat.contact.AvatarState

/**
 * Every field has a default, so UiState() is a valid starting value. userStatus stays null until a
 * result exists.
 */
data class UiState(
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val avatarState: AvatarState? = null,
    val userUuid: String = "",
    val userName: String = "",
    val companyName: String = "",
    val userStatus: Result<String>? = null,
    val inclusiveMinutes: String = "",
    val theme: Int = 0
)
