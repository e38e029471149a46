package chat.repo

import app.chat3.Room

class LoadPublicChannelsLambda(
  private val repository: ChatRepository,
  private val userUuid: String
) {
  /**
   * Lists channels of type "public", filtered by query, which may be null.
   */
  suspend operator fun invoke(): List<Room> {
    return repository.yaypiService
      .listChannels(userUuid, "public")
      .data
  }
}
