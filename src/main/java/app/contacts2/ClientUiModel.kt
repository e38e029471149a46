package app.contacts2

import app.data.tenants.Client
import app.data.users2.VisibilityState

/**
 * UI model of a client with its presence and whether the user can chat.
 * */
data class ClientUiModel(
    val client: Client,
    val presence: VisibilityState,
    val userCanChat: Boolean
)
