/*
 * Routes a completion outcome into the given state object. No throwable passes the deferred's e()
 * value to a, and a cancellation sets d and may clear a, b and c. Any other throwable is passed to
 * b.
 */
package deferred

import java.util.concurrent.CancellationException
import qc.K_2
import t1.b_2

class CompletionHandler(
    private val state: b_2.a_2<Any?>,
    private val deferred: K_2<Any?>,
) : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        state.apply {
            when (throwable) {
                null -> a(deferred.e())
                is CancellationException -> {
                    // d is set even when b is null or its cancel call returns false.
                    d = true
                    val root = b
                    // Cancel the backing future; once that succeeds the completer drops its references.
                    if (root != null && root.e.cancel(true)) {
                        a = null
                        b = null
                        c = null
                    }
                }
                else -> b(throwable)
            }
        }
    }
}
