/*
 * Forwards each emitted list to the upstream collector, wrapped as a Resource2.success value.
 */
package app.data.users2

import app.resource.Resource2
import kotlinx.coroutines.flow.FlowCollector

class ObjectListSuccessMapper<T>(private val upstream: FlowCollector<Resource2<List<T>>>) : FlowCollector<List<T>> {
    override suspend fun emit(value: List<T>) {
        upstream.emit(Resource2.Companion.success(value))
    }
}
