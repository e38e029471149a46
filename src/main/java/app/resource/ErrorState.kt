package app.resource

/**
 * Holds a value together with the Throwable that caused the error.
 */
class ErrorState<T>(value: T, val error: Throwable) : ValueBox<T>(value)
