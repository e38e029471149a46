/*
 * Takes no arguments and does nothing, so a dismiss has no effect.
 */
package app.ui.activation

val NoOpDismiss: () -> Unit = { }
