/*
 * Permission outcome: granted, or denied with a rationale flag.
 */
package app.permission

sealed interface PermissionStatus {

  object Granted : PermissionStatus

  data class Denied(val shouldShowRationale: Boolean) : PermissionStatus
}
