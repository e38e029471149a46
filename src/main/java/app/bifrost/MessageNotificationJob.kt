/*
 * Passes one message bundle for the given chat to the chat repository and asks for a notification
 * only when the job is not silent.
 */
package app.bifrost

import app.chat.message.MessageBundle

public class MessageNotificationJob(
    private val service: ChatWebsocketService,
    private val chatId: String,
    private val notification: MessageBundle,
    private val silent: Boolean,
) {
    public suspend fun run() {
        service.chatRepository.syncChatAndNotify(service.appContext, chatId, notification, !silent)
    }
}
