package app.resource

/**
 * Where a Resource2 stands: still loading, holding data, or failed.
 */
enum class ResourceStatus {
    LOADING,
    SUCCESS,
    ERROR;

    fun isLoading(): Boolean = this == LOADING

    fun isError(): Boolean = this == ERROR
}
