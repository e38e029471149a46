/*
 * Wraps every emitted list in Resource2.success and forwards it to the upstream collector.
 */
package app.data.users2

import app.resource.Resource2
import kotlinx.coroutines.flow.FlowCollector

class ObjectListMapper<T>(private val upstream: FlowCollector<Resource2<List<T>>>) : FlowCollector<List<T>> {
    override suspend fun emit(value: List<T>) {
        upstream.emit(Resource2.Companion.success(value))
    }
}
