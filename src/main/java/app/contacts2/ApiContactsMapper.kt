/*
 * Copies presence into each contact from profiles keyed by presenceUserName, keeping the original
 * resource wrapper and its other fields.
 */
package app.contacts2

import app.data.users2.UserProfile
import app.data.users2.stateOf
import app.resource.Resource2

class ApiContactsMapper :
    suspend (Resource2<List<PhoneableContact>>, Map<String, UserProfile>) -> Resource2<List<PhoneableContact>> {

    override suspend fun invoke(
        contacts: Resource2<List<PhoneableContact>>,
        presences: Map<String, UserProfile>
    ): Resource2<List<PhoneableContact>> {
        // Null contacts.data stays null, and a contact with no profile in the map gets
        // stateOf(null).
        val withPresence = contacts.data?.map { contact ->
            contact.copy(presence = stateOf(presences[contact.presenceUserName]))
        }
        return Resource2.replaceData(contacts, withPresence)
    }
}
