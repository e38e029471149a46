/*
 * Immutable holder of a status, optional data and an optional throwable. The companion factories
 * build each status. replaceData and withData copy the status and throwable onto new data, and
 * withData may also change the data type.
 */
package app.resource

class Resource2<out T> constructor(val status: ResourceStatus, val data: T?, val throwable: Throwable?) {
    /**
     * True only for ERROR; LOADING and SUCCESS both give false.
     */
    val isError: Boolean
        get() = status == ResourceStatus.ERROR

    /** This resource's status and throwable with other data. */
    fun replaceData(newData: @UnsafeVariance T?): Resource2<T> = replaceData(this, newData)

    companion object {
        // Keeps any data passed, defaulting to null, next to the throwable.
        @JvmStatic
        fun <T> error(data: T? = null, error: Throwable?): Resource2<T> {
            return Resource2(ResourceStatus.ERROR, data, error)
        }

        @JvmStatic
        fun <T> replaceData(oldResource: Resource2<T>, newData: T?): Resource2<T> {
            return Resource2(oldResource.status, newData, oldResource.throwable)
        }

        /**
         * The status and throwable of resource with other data, of any type.
         */
        @JvmStatic
        fun <T> withData(resource: Resource2<*>, data: T?): Resource2<T> {
            return Resource2(resource.status, data, resource.throwable)
        }

        @JvmStatic
        fun <T> loading(data: T?): Resource2<T> {
            return Resource2(ResourceStatus.LOADING, data, null)
        }

        @JvmStatic
        fun <T> loadingEmpty(): Resource2<T> {
            return loading(null)
        }

        // Like loading, success always sets the throwable to null.
        @JvmStatic
        fun <T> success(data: T?): Resource2<T> {
            return Resource2(ResourceStatus.SUCCESS, data, null)
        }
    }
}
