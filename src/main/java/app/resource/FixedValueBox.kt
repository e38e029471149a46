/*
 * Value box whose value always returns the constant given at construction.
 */
package app.resource

class FixedValueBox<out T>(val constant:T) :ValueBox<T>(constant) {
    override val value: T get() = constant
}
