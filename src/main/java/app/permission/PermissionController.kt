/*
 * Contract for requesting one permission and reading its current status.
 */
package app.permission

interface PermissionController {
  fun launch()
  val status: PermissionStatus
}
