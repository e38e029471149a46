/*
 * Takes no arguments and does nothing, so a retry repeats nothing.
 */
package app.ui.activation

val NoOpRetry: () -> Unit = { }
