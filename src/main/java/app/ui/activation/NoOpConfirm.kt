/*
 * Takes no arguments and does nothing, filling a required callback slot.
 */
package app.ui.activation

val NoOpConfirm: () -> Unit = { }
