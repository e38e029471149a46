/*
 * Emits the fixed contact each time any wrapped flow emits, once every flow has emitted at least
 * once; the flows' own values are ignored, so they only act as triggers.
 */
package app.contacts2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

class CombineContactWithFlow(
    private val flows: Array<Flow<PhoneableContact>>,
    private val contact: PhoneableContact
) : Flow<PhoneableContact> {
    override suspend fun collect(collector: FlowCollector<PhoneableContact>) {
        combine(*flows) { _ -> contact }.collect(collector)
    }

}
