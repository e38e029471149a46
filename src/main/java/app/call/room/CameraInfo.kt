/*
 * A camera's device name paired with whether it is front facing.
 */
package app.call.room

data class CameraInfo(
    val name: String,
    val frontFacing: Boolean
)
