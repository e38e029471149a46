package app.emoji.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Constraints
import coil.request.ImageRequest as h_2

/**
 *  Internal functions used for converting models into [h_2]
 */
internal object ImageRequestUtils {

    /**
     * asImageRequest returns an existing h_2 unchanged. Any other model, null included, is wrapped
     * in a new request built from the current composition local.
     */
    val DEFAULT_SIZE = Constraints.fixed(0, 0)

    const val DEFAULT_FLAGS = 0

    /**
     * Gets a new [h_2] that loads the given [model].
     *
     * @param model Either an [h_2] or the data to load
     *
     * @return A [h_2] to load the data
     */
    @Composable
    fun asImageRequest(model: Any?): h_2 = when (model) {
        is h_2 -> model
        else -> h_2.Builder(LocalContext.current).apply { data(model) }.build()
    }
}
