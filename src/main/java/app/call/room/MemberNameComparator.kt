/*
 * Orders remote tracks by their id, compared with compareValues.
 */
package app.call.room

internal class MemberNameComparator : Comparator<RemoteConferenceTrack> {
   override fun compare(o1: RemoteConferenceTrack, o2: RemoteConferenceTrack): Int {
      return compareValues(o1.id, o2.id)
   }
}
