package app.resource

/**
 * The box before any value exists: a loading state holding no value.
 */
typealias EmptyValueBox<T> = LoadingState<T>
