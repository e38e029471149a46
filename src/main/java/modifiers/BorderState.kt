package modifiers

/** AnimatedColorModifier's states, first to third colour: the tile border's [app.ui.border.ActiveState]. */
typealias BorderState = app.ui.border.ActiveState
