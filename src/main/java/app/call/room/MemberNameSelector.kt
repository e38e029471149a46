/*
 * Selector returning a track's id, used as the tie-breaking sort key.
 */
package app.call.room

internal object MemberNameSelector : (RemoteConferenceTrack) -> Comparable<*>? {
   override fun invoke(it: RemoteConferenceTrack): Comparable<*>? {
      return it.id
   }
}
