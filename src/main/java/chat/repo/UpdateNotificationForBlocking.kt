/*
 * Refreshes one chat's notification by delegating to ChatRepository.updateNotificationFor with the
 * given context.
 */
package chat.repo

import android.content.Context

internal class UpdateNotificationForBlocking(
    private val repo: ChatRepository,
    private val context: Context,
    private val chatId: String
) {
    suspend operator fun invoke() {
        repo.updateNotificationFor(context, chatId)
    }
}
