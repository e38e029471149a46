/*
 * A predicate on contact numbers that accepts every one of them.
 */
package app.contacts2

val AlwaysTrue: (ContactNumber) -> Boolean = { true }
