package app.ui.activation

import app.data.users2.UserAccount

/**
 * Invokes the callback with the device selected
 */
class DeviceCallbackAction(private val onSelected: (UserAccount) -> Unit, private val device: UserAccount) :
    () -> Unit {

    override fun invoke() {
        // Always passes the device bound when this action was created.
        onSelected(device)
    }
}
