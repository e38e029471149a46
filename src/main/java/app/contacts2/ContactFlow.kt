/*
 * Turns each upstream resource holding a user and their settings into a UserInfo by passing every
 * upstream value through a ContactFlowCollector.
 */
package app.contacts2

import app.data.users2.UserAndSettings
import app.resource.Resource2 as Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ContactFlow(
    private val upstream: Flow<Resource<UserAndSettings?>>
) : Flow<UserInfo> {
    override suspend fun collect(collector: FlowCollector<UserInfo>) {
        upstream.collect(ContactFlowCollector(collector))
    }
}
