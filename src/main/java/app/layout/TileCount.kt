package app.layout

import kotlin.math.roundToInt

/** The tiles per page that the layout options' grid size slider (1 to 12 in whole steps) stands for. */
fun Float.toTileCount(): Int = roundToInt()
