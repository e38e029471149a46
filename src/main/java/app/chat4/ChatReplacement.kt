/*
 * Pairs replacement text, which may be null, with a selection position.
 */
package app.chat4

data class ChatReplacement(val text: String?, val selection: Int)
