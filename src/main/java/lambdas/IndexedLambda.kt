package lambdas

import app.resource.Poller

/**
 * A lambda of the app compiled into one class: the index picks the body, the target is the object
 * the body runs on.
 */
class IndexedLambda(private val index: Int, private val target: Any) : Runnable {
    override fun run() {
        when (index) {
            // Poller's stop action.
            18 -> (target as Poller).stop()
            else -> throw IllegalArgumentException("IndexedLambda: no body for index $index")
        }
    }
}
