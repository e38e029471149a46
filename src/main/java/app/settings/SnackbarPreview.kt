/*
 * Calls showInputForm with a null viewModel and a null navigator; the trailing 3 is 0b11, one set
 * bit for each named argument.
 */
package app.settings

import kotlin.jvm.internal.Lambda
import s0.h_2

object SnackbarPreview : Lambda<Unit>(2), Function2<h_2, Int, Unit> {
    override fun invoke(composer: h_2, changed: Int) {
        if ((changed and 0xb) == 2 && composer.v()) {
            composer.y()
        } else {
            showInputForm(
                viewModel = null,
                navigator = null,
                composer,
                0,
                3
            )
        }
    }
}
