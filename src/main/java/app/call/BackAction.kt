package app.call

import androidx.activity.OnBackPressedDispatcher
import kotlin.jvm.internal.Lambda

/** Forwards a back click to the back-pressed dispatcher, if there is one. */
class BackAction(
    @JvmField val dispatcher: OnBackPressedDispatcher?
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        val dispatcher = this.dispatcher
        // With no dispatcher, a back click is ignored rather than failing.
        if (dispatcher != null) {
            dispatcher.onBackPressed()
        }
    }
}
