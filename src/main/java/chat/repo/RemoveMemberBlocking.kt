/*
 * Suspending function taking a coroutine scope that deletes chat DAO entries matched by the
 * captured member userId and chatId.
 */
package chat.repo

import kotlinx.coroutines.CoroutineScope

internal class RemoveMemberBlocking(
    private val repository: ChatRepository,
    private val chatId: String,
    private val userId: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        repository.chatDao.deleteByMemberAndChat(userId, chatId)
    }
}
