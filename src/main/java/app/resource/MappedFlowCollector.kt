/*
 * Flow collector that wraps each received value in a success resource and passes it downstream.
 */
package app.resource

import kotlinx.coroutines.flow.FlowCollector

class MappedFlowCollector<T>(val downstream: FlowCollector<Resource2<T>>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit(Resource2.success(value))
    }
}
