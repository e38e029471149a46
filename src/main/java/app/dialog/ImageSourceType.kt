package app.dialog

/**
 * Where a new chat avatar comes from, as ImageSourceSelectDialogFragment offers it: the camera, the
 * image library, or none (the stored avatar is removed). The rows are listed in this order.
 */
enum class ImageSourceType {
    CAMERA,
    LIBRARY,
    NONE,
}
