/*
 * Marks a load in progress, passing any existing value, possibly null, on to ValueBox.
 */
package app.resource

class LoadingState<T>(value: T?) : ValueBox<T>(value)
