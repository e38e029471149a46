package contacts

import app.contacts2.PhoneableContact
import app.data.users2.UserProfile
import app.galderia.GaldeRia
import app.resource.Resource2

/** One hunt group's screen: the group, the user's contacts with everyone's presence, and its members' uuids. */
data class HuntGroupUiState(
    val galdeRia: GaldeRia,
    val contactsWithPresence: Pair<Resource2<List<PhoneableContact>>, Map<String, UserProfile>>,
    val members: List<String>,
)
