/*
 * Invitee row data; name and avatarKey may be null, number never is.
 */
package app.conference.ui

import java.util.UUID

data class SimpleInviteeUiModel(
    val id: UUID,
    val name: String?,
    val number: String,
    val avatarKey: String?,
)
