/*
 * A suspending function listing the user's channels of the public type from the service, returning
 * the response data.
 */
package chat.repo

import app.chat3.Room

class LoadPublicChannelsLambda(
  private val repository: ChatRepository,
  private val userUuid: String
) : suspend () -> List<Room> {
  override suspend operator fun invoke(): List<Room> {
    return repository.yaypiService
      .listChannels(userUuid, "public")
      .data
  }
}
