/*
 * Subscribes the chat service to status updates for users its userStatusManager does not already
 * watch. The watched ids are removed from a copy of the input. If any ids remain, a subscribe
 * message with the auth token is sent and those ids are recorded as watched. A failed send is only
 * logged, and those ids are not recorded as watched.
 */
package app.chat4

import app.chat2.Logger2
import com.beldavio.android_app.bifrost.messages.SubscribeUserStatusMessage
import java.util.HashSet

class SubscribeUserStatus(private val viewModel: ChatViewModel) {

    operator fun invoke(userIds: Set<String>) {

        val chatService = viewModel.chatService


        chatService.run {

            // The input is copied into a new HashSet, so removing the watched ids leaves the
            // caller's set unchanged.
            val updatedUserIds = HashSet(userIds).apply {
                removeAll(userStatusManager.getWatchedUsers())
            }

            if (updatedUserIds.isNotEmpty()) {
                val authToken = authToken
                // Without a token no request is sent, but the users are still marked as watched
                if (authToken != null && !sendRequest(
                        SubscribeUserStatusMessage(
                            updatedUserIds,
                            authToken
                        )
                    )
                ) Logger2.w(
                    "ChatWebsocketService",
                    "subscribeUserStatus(): Failed to send request"
                )
                else userStatusManager.watchUsers2(updatedUserIds)
            }
        }
    }

}
