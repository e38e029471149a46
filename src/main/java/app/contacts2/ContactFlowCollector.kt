/*
 * Maps each user-and-settings resource to a UserInfo and forwards it, so every upstream value
 * gives exactly one downstream value.
 */
package app.contacts2

import app.data.users2.UserAndSettings
import app.resource.Resource2 as Resource
import kotlinx.coroutines.flow.FlowCollector

internal class ContactFlowCollector(
    private val collector: FlowCollector<UserInfo>
) : FlowCollector<Resource<UserAndSettings?>> {

    override suspend fun emit(value: Resource<UserAndSettings?>) {
        val data = value.data
        val user = data?.user

        // A resource with no data, or data with no user, still emits a UserInfo built without
        // arguments rather than being skipped.
        val result = if (data == null || user == null) {
            UserInfo()
        } else {
            // Without a host SMS is off; without call settings the host alone decides
            var canSms = false
            if (user.host != null) {
                canSms = data.callSettings?.active ?: true
            }
            UserInfo(
                user.uuid,
                user.chatEnabled,
                user.pickup,
                user.listen,
                user.whisper,
                user.barge,
                canSms,
            )
        }
        collector.emit(result)
    }
}
