/*
 * Immutable phone entry pairing a number with its label; edits replace whole instances.
 */
package app.contacts2

data class ContactNumber(
    val value: String,
    val label: String
)
