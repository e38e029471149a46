package app.resource

/**
 * Where a [Resource2] stands: its data is final, it failed, or it is still being loaded.
 */
enum class ResourceStatus {
    SUCCESS,
    ERROR,
    LOADING,
}
