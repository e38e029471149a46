package app.emoji.ui

import androidx.compose.foundation.layout.BoxScope as k_2
import androidx.compose.ui.Alignment as a_2
import androidx.compose.ui.graphics.painter.Painter as j0_2
import androidx.compose.ui.layout.ContentScale as f_2

/**
 * State object which contains everything needed to draw a emoji on UI.
 */
internal interface EmojiItemState : k_2 {

    /**
     * Alpha applied when drawing
     */
    val alpha: Float

    /**
     * Painter to be drawn on screen
     */
    val painter: j0_2

    /**
     * Transformation applied to the image when drawn on UI
     */
    val contentScale: f_2

    /**
     * Shape of the emoji
     */
    val shape: a_2

    /**
     * Content description for accessibility
     */
    val contentDescription: String

    /**
     * Emoji variant state to be notified of updates
     */
    val variant: VariantState
}
