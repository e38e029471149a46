package app.data.users2

/**
 * The logging helpers as the activation and chat code calls them through this object; both are
 * [logWithCause].
 */
object UnitConverters {

    fun logWithCause(message: String, cause: Throwable?, priority: Int, tag: String) =
        app.data.users2.logWithCause(message, cause, priority, tag)

    /** [logWithCause] at ERROR. */
    fun log(message: String, cause: Throwable?, tag: String) = app.data.users2.logWithCause(message, cause, tag)
}
