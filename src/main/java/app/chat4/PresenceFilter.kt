/*
 * Looks up each user id in the presence map and drops the ids that have no profile.
 */
package app.chat4

import app.data.users2.UserProfile

class PresenceFilter {

    operator fun invoke(
        userIds: Set<String>,
        presenceMap: Map<String, UserProfile>
    ): List<UserProfile> {

        return userIds.mapNotNull { presenceMap[it] }
    }

}
