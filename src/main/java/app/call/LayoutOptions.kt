/*
 * Holds a layout choice and tile scale, defaulting to TILED and 6.0.
 */
package app.call

data class LayoutOptions(
    val layout: ValueCollection = ValueCollection.TILED,
    val tileScale: Float = 6.0f
)
