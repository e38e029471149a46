/*
 * Move target, sent as the type's dial name, a colon, then data.
 */
package app.telvefen.data

class TelveFenItem(
    val type: Int,
    val data: String,
    val label: String,
    val primary: Boolean
)
