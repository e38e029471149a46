/*
 * Returns the contacts resource with each contact's presence replaced by the state of the profile
 * that statesMap holds under the contact's user uuid.
 */
package app.contacts2

import app.resource.Resource2
import app.data.users2.UserProfile
import app.data.users2.stateOf

class ContactPresenceMapCoroutine {

    operator fun invoke(
        contacts: Resource2<List<PhoneableContact>>,
        statesMap: Map<String, UserProfile>
    ): Resource2<List<PhoneableContact>> {
        val list = contacts.data
        // When the resource has no data, null is passed as the new data.
        return Resource2.replaceData(
            contacts,
            list?.map { contact ->
                contact.copy(presence = statesMap[contact.userUuid].stateOf())
            }
        )
    }
}
