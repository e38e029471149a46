/*
 * Accepts every contact number, so filtering with it drops none.
 */
package app.contacts2

val AlwaysTrueNumber: (ContactNumber) -> Boolean = { true }
