package app.resource

/**
 * The phase a [Resource2] is in: its data is still loading, was loaded, or failed to load.
 */
enum class ResourceStatus {
    SUCCESS,
    ERROR,
    LOADING;

    fun isLoading(): Boolean = this == LOADING

    fun isError(): Boolean = this == ERROR
}
