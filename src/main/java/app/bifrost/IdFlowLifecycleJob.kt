/*
 * Drives a Scarlet lifecycle registry from an id flow: run suspends while it collects, and each
 * emitted id restarts the lifecycle.
 */
package app.bifrost

import com.tinder.scarlet.Lifecycle
import com.tinder.scarlet.ShutdownReason
import com.tinder.scarlet.lifecycle.LifecycleRegistry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class IdFlowLifecycleJob(private val idFlow: Flow<String?>, private val lifecycle: LifecycleRegistry) {
    public suspend fun run() {
        idFlow.collect(IdChangeCollector(lifecycle))
    }

    // Every id change stops the lifecycle; a non-null id starts it again.
    private class IdChangeCollector(private val lifecycle: LifecycleRegistry) : FlowCollector<String?> {
        override suspend fun emit(value: String?) {
            // The stop comes before the start so that a connection tied to the old id closes
            // before a new one opens; a null id leaves it stopped.
            lifecycle.onNext(Lifecycle.State.Stopped.WithReason(ShutdownReason(1000, "ID Changed")))
            if (value != null) {
                lifecycle.onNext(Lifecycle.State.Started)
            }
        }
    }
}
