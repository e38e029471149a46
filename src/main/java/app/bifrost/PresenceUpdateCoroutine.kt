package app.bifrost

import com.beldavio.android_app.bifrost.messages.AgentEntry

/**
 * One notify_user_status entry from the chat websocket: handled as a [PresenceUpdateJob] batch of
 * one, so the stored statuses, the own user's aux code, DND and presence, and the published
 * snapshot change the same way as for a subscribe_user_status response.
 */
public class PresenceUpdateCoroutine(private val manager: PresenceManager, private val detail: AgentEntry) {
    public suspend fun run() {
        PresenceUpdateJob(manager, listOf(detail)).run()
    }
}
