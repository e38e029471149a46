/*
 * Passes each requested screen-share on/off value unchanged to the permission handler's onRequest.
 */
package app.call

import app.customtheme.PermissionRequestHandler

class SetScreenShareAction(
    private val permissionHandler: PermissionRequestHandler<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        permissionHandler.onRequest(enabled)
    }
}
