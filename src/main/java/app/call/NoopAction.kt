package app.call

import kotlin.jvm.internal.Lambda

/** Callback that does nothing. */
object NoopAction : Lambda<Unit>(0), () -> Unit {
    /**
     * Behaves the same as EmptyAction, and either one fills a no-op callback slot.
     */
    override fun invoke() {
    }
}
