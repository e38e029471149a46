package viewmodel

import app.contacts.ContactEntity
import app.data.users2.UserProfile

/**
 * The presence of each of a chat's members that has one (presence is keyed by the user name).
 */
fun applyStatuses(members: List<ContactEntity>, statuses: Map<String, UserProfile>): List<UserProfile> =
    members.mapNotNull { statuses[it.userName] }
