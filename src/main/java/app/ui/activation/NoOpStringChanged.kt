/*
 * Accepts each new String and drops it, so no state changes.
 */
package app.ui.activation

val NoOpStringChanged: (String) -> Unit = { }
