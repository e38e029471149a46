package app.model

/**
 * Basis interface representing a named value.
 */
interface NamedValue {

    /** Value. */
    val value: Any

    /** Display name. */
    val name: String
}
