package app.call

import kotlin.jvm.internal.Lambda

/** Callback that does nothing. */
object EmptyAction : Lambda<Unit>(0), () -> Unit {
    /**
     * Empty body, so invoking it changes nothing and it fits any required callback.
     */
    override fun invoke() {
    }
}
