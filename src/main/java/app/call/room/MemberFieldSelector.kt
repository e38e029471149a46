/*
 * Selector returning a track's meta.lastActiveAt as the primary sort key.
 */
package app.call.room

internal object MemberFieldSelector : (RemoteConferenceTrack) -> Comparable<*>? {
   override fun invoke(it: RemoteConferenceTrack): Comparable<*>? {
      return it.meta.lastActiveAt
   }
}
