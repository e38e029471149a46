/*
 * Builds a flow of conversation resources from stored data, sometimes fetching messages first.
 * After one read of the stored chat, it collects the DAO's observed conversation into the flow, so
 * emission continues while that observation runs.
 */
package chat.repo

import app.chat.contact.ChatConversation
import app.chat2.DateTimeUtils
import app.resource.Resource2
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.flow

class LoadChatDetailsLambda(
  private val repository: ChatRepository,
  private val chatId: String,
  private val targetUserId: String,
  private val currentUserId: String
) {

  suspend operator fun invoke() = flow<Resource2<ChatConversation?>> {
    val chat = repository.chatDao.getConversation(chatId)
    val localLastRead = chat?.thread?.lastTypingAt
    val isTyping = chat?.thread?.isTyping() == true
    // Recent activity within a minute: stream the local chat without fetching
    if (localLastRead != null && isTyping
      && DateTimeUtils.elapsedSinceInstant(localLastRead, TimeUnit.MINUTES) <= 1
    ) {
      repository.chatDao.observeConversation(chatId)
        .collect(ChatDetailsRefreshCollector(this))
      return@flow
    }

    // Emits the stored snapshot, possibly null, as loading before the fetch starts.
    emit(Resource2.loading(chat))
    // When a last typing time exists, marker is true and only messages after it are fetched.
    repository.fetchChatMessages(
      targetUserId,
      currentUserId,
      chatId,
      size = 100,
      offset = 0,
      marker = localLastRead != null,
      after = localLastRead
    )
      .onFailure {
        // Rethrown so cancellation is not reported as an error.
        if (it is CancellationException) throw it
        repository.chatDao.observeConversation(chatId)
          .collect(ErrorWrappingCollector(this, it))
      }
      .onSuccess {
        repository.chatDao.observeConversation(chatId).collect(ChatDetailsCollector(this))
      }

  }

}
