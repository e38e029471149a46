/*
 * Emits each list downstream as Resource2.error carrying the stored exception, so the list travels
 * together with the failure.
 */
package app.data.users2

import app.resource.Resource2
import kotlinx.coroutines.flow.FlowCollector

class ObjectListErrorMapper<T> (private val upstream: FlowCollector<Resource2<List<T>>>, val error: Exception) : FlowCollector<List<T>> {
    override suspend fun emit(value: List<T>) {
        upstream.emit(Resource2.Companion.error(value, error))
    }
}
