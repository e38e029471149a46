/*
 * Applies a batch of agent presence entries: each status is stored by user name in the manager's
 * map and reported to it, and the entry matching the signed-in user also updates the local aux
 * code, DND and queue availability. The whole map is then published once.
 */
package app.bifrost

import com.beldavio.android_app.bifrost.messages.AgentEntry
import java.util.Locale

public class PresenceUpdateJob(private val manager: PresenceManager, private val details: List<AgentEntry>) {
    public suspend fun run() {
        val userRepository = manager.userRepository
        // Without a stored user id, no entry is recorded.
        val currentUserId = userRepository.preferences.getUserUuid() ?: return
        val username = userRepository.userDao.findUserById(currentUserId)?.username

        details.forEach { detail ->
            manager.userStatuses[detail.userName] = detail.toAgentStatus()

            val username2 = detail.userName.lowercase(Locale.ROOT)
            val username3 = username?.lowercase(Locale.ROOT)
            // The match ignores case, and a missing local username never matches.
            if (username2 == username3) {
                manager.preferencesRepository.updateAuxCode(detail.toAgentStatus().auxCode?.code ?: "")
                manager.preferencesRepository.toggleGlobalDnd(detail.toAgentStatus().globalDnd ?: false)

                // Only the aux code "available", in any case, counts as available; a missing code
                // gives false.
                val isAvailable = "available" == detail.toAgentStatus().auxCode?.code?.lowercase(Locale.ROOT)
                userRepository.userDao.setAvailableInCallQueues(currentUserId, isAvailable)
            }

            manager.notifyStatusChanged(detail)
        }

        // toMap copies the map, so the flow gets a snapshot that later changes don't touch.
        manager.mutableStatuses.value = manager.userStatuses.toMap()
    }
}
