/*
 * Holds a user's displayed details. Every field has a default, so a no-argument instance has empty
 * strings and nulls.
 */
package app.settings

import app.chat.contact.AvatarState

data class UserDetails(
    val uuid: String = "",
    val avatar: AvatarState? = null,
    val name: String = "",
    val extension: String = "",
    val companyName: String? = null,
    val status: String? = null,
    val auxCode: String = "",
    val dialFallBack: String = "",
    val number: String = "",
    val avatarUrl: String? = null
)
