package app.bifrost

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class IdFlowLifecycleJob(private val idFlow: Flow<String?>, private val lifecycle: Z8.h_2) {
    public suspend fun run() {
        idFlow.collect(IdChangeCollector(lifecycle))
    }

    // Every id change stops the lifecycle; a non-null id starts it again.
    private class IdChangeCollector(private val lifecycle: Z8.h_2) : FlowCollector<String?> {
        override suspend fun emit(value: String?) {
            // This stop is sent for every emission, null included. A null id therefore leaves the
            // lifecycle stopped until a later non-null id arrives.
            lifecycle.e(T8.c_2.a_2.c_3.b_2(T8.i_2(1000, "ID Changed")))
            if (value != null) {
                lifecycle.e(T8.c_2.a_2.b_2.a)
            }
        }
    }
}
