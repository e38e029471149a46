/*
 * Replaces the builder's messageQueue and returns the same builder, allowing chained calls.
 */
package app.call.room

internal fun RoomState.Builder.setMessageQueue(messageQueue: List<SpeakerDetails>): RoomState.Builder {
   this.messageQueue = messageQueue
   return this
}
