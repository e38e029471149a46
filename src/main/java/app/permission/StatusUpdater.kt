package app.permission

/**
 * Result callback of the permission request.
 * Recomputes the permission status from the system, then forwards the grant result to the
 * caller's callback.
 */
class StatusUpdater(
  private val myPermissionState: PermissionState,
  private val onResult: (Boolean) -> Unit
) : (Boolean) -> Unit {
  override fun invoke(isGranted: Boolean) {
    // The status is written before onResult runs, so the callback already sees the recomputed
    // status.
    myPermissionState.statusState.value = myPermissionState.computeStatus()
    onResult(isGranted)
  }
}
