/*
 * Turns the member map into display entries. Members are sorted globally, split into groups, and
 * each group is re-sorted before mapping to MemberDisplayInfo.
 */
package app.call.room

internal fun MeetingRoomConnection.mapMembersFull(members: HashMap<String, RemoteConferenceTrack>): List<MemberDisplayInfo> {
   val values = members.values
   // Sorts ascending by lastActiveAt, with null values first. Ties are broken by id.
   val sorted = values.sortedWith(compareBy(MemberFieldSelector, MemberNameSelector))
   // Pages of six members, each page ordered by id
   val pages = sorted.chunked(6)
   val ordered = mutableListOf<RemoteConferenceTrack>()
   // For example, eight members give groups of six and two.
   pages.forEach { group ->
      ordered.addAll(group.sortedWith(MemberNameComparator()))
   }

   return ordered.map { member ->
      MemberDisplayInfo(
         id = member.id,
         name = member.name,
         isVideoEnabled = member.videoSink,
         view = member.renderer
      )
   }
}
