package app.galrenix

/**
 * Where a call handling case forwards calls: the kind of target (its then_target_type, "forward"
 * for a typed number) and the extension or number dialled, with the name and number it shows.
 */
data class ForwardExtension(
    val type: String?,
    val extension: String?,
    val name: String?,
    val number: String?,
)
