package app.resource

/**
 * Holds a value together with the Throwable that caused the error.
 */
class ErrorState<T>(value: T? = null, val error: Throwable) : ValueBox<T>(value) {
    /** The error under the name the screens read it by. */
    val cause: Throwable get() = error
}
