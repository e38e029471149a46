/*
 * Tracks which users are typing in each conversation as a state flow from conversation id to user
 * names, with per-user timeout tasks keyed by "conversationId:userName". stopTyping cancels that
 * user's timeout and publishes a copied map without them.
 */
package app.bifrost

import app.chat2.Logger2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.ScheduledExecutorService

class TypingStatusManager {
    val typingTimeoutMillis = 5000L
    val mutableTypingUsers = MutableStateFlow(HashMap<String, Set<String>>())
    val typingUsers = mutableTypingUsers.asStateFlow()
    val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    val pendingTimeouts = ConcurrentHashMap<String, Future<*>>()

    fun stopTyping(conversationId: String, userName: String) {
        Logger2.log(3, "TypingStatusManager", String.format("onStopTyping(): %s - %s", conversationId, userName))
        val key = "$conversationId:$userName"
        // Cancel the pending timeout for this user, if any
        pendingTimeouts.remove(key)?.cancel(false)
        mutableTypingUsers.update { current ->
            val users = current[conversationId]
            if (users != null) {
                // Copies the set and the map rather than mutating them, so the flow emits a new
                // value; the conversation keeps its entry even when its set becomes empty.
                val updatedUsers = HashSet(users)
                updatedUsers.remove(userName)
                val updated = HashMap(current)
                updated[conversationId] = updatedUsers
                updated
            } else {
                // An unknown conversation leaves the state unchanged.
                current
            }
        }
    }
}
