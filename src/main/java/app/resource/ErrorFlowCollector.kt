/*
 * Flow collector that wraps each received value in an error resource carrying the same exception
 * and passes it downstream.
 */
package app.resource

import kotlinx.coroutines.flow.FlowCollector

class ErrorFlowCollector<T>(val downstream: FlowCollector<Resource2<T>>, val error: java.lang.Exception) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit(Resource2.error(value, error))
    }

}
