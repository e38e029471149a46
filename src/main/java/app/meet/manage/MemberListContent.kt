/*
 * Lazily lists room members as ClickableLabelRow entries keyed by uuid, so uuids must be unique in
 * the list; each row's click lambda is remembered per callback and member.
 */
package app.meet.manage

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun MemberListContent(
    members: List<RoomMemberUiModel>,
    onMemberClick: (RoomMemberUiModel) -> Unit
) {
    LazyColumn {
        // An empty list shows one MemberCard reading "Loading..." in place of rows, and that card
        // has no click handler.
        if (members.isEmpty()) {
            item(key = "", contentType = "message") {
                MemberCard(
                    displayName = "Loading...",
                    avatar = null,
                    isAdmin = false
                ) { }
            }
        }
        items(members, key = { it.uuid }) { member ->
            ClickableLabelRow(
                displayName = member.name,
                extra = member.extension,
                onClick = remember(onMemberClick, member) { { onMemberClick(member) } }
            )
        }
    }
}
