/*
 * Permission holder: hasPermission starts null, which is kept apart from an explicit false.
 */
package ui.keypad

data class NotificationPermissionDetails(
    val hasPermission: Boolean? = null,
    val isPermissionDenied: Boolean = false
)
