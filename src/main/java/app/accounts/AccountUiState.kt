package app.accounts

import app.chat.contact.AvatarState

/**
 * The account screen: the active account's avatar, names and inclusive minutes, its chat status
 * (null while the presence lookup runs) and the app theme setting. Defaults describe a screen that
 * is neither loading nor failed and shows nothing yet.
 */
data class AccountUiState(
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val avatarState: AvatarState? = null,
    val userUuid: String? = null,
    val userName: String = "",
    val companyName: String? = null,
    val userStatus: Result<String?>? = null,
    val inclusiveMinutes: String? = null,
    val theme: Int = 0,
)
