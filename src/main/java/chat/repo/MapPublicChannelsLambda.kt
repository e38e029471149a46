/*
 * Maps each fetched room to its domain form for the stored user id and saves the results via
 * saveMembers.
 */
package chat.repo

import app.chat3.Room

class MapPublicChannelsLambda(
  private val repository: ChatRepository,
  private val userId: String
) : suspend (List<Room>, List<*>) -> Unit {
  override suspend operator fun invoke(
    it: List<Room>,
    channels: List<*>
  ) {
    repository.chatDao.saveMembers(
      it.map { it.toDomain(userId) }
    )
  }

}
