package app.emoji.ui

import A4.h_2
import Y0.S_2
import androidx.compose.runtime.Composable

/**
 *  Internal functions used for converting models into [h_2]
 */
internal object ImageRequestUtils {

    /**
     * asImageRequest returns an existing h_2 unchanged. Any other model, null included, is wrapped
     * in a new request built from the current composition local.
     */
    val DEFAULT_SIZE = q1.a_2.a_3.c(0, 0)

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
        else -> h_2.a_2(S_2.b_4.current).apply { c = model }.a()
    }
}
