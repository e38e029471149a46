/*
 * Passes each requested video on/off value unchanged to the permission handler's onRequest.
 */
package app.call

import app.customtheme.PermissionRequestHandler

class SetVideoEnabledAction(
    private val permissionHandler: PermissionRequestHandler<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        permissionHandler.onRequest(enabled)
    }
}
