/*
 * A user's uuid with chat, call handling and SMS flags; by default every flag is false and the
 * uuid is null.
 */
package app.contacts2

data class UserInfo(
    val uuid: String? = null,
    val isChatEnabled: Boolean = false,
    val canPickup: Boolean = false,
    val canListen: Boolean = false,
    val canWhisper: Boolean = false,
    val canBarge: Boolean = false,
    val canSms: Boolean = false
)
