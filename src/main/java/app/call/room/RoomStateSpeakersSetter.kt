/*
 * Replaces the builder's reactions and returns the same builder, allowing chained calls.
 */
package app.call.room

internal fun RoomState.Builder.setReactions(reactions: List<SpeakerDetails>) : RoomState.Builder {
   this.reactions = reactions
   return this
}
