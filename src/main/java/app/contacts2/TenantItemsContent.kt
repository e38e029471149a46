/*
 * Draws one row of a tenant member list: a user card for the member at the given index, followed
 * by a thin grey divider. The card is told whether this member's phone and email equal the
 * currently selected ones, so the caller highlights a selection by passing those two strings.
 */
package app.contacts2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.TenantItemsContent(
    index: Int,
    members: List<ClientUiModel>,
    onItemClick: (ClientUiModel) -> Unit,
    onItemLongClick: (ClientUiModel) -> Unit,
    onRemove: () -> Unit,
    onEdit: (ClientUiModel) -> Unit,
    selectedPhone: String?,
    selectedEmail: String?,
    uiModel: TenantUiModel
) {
    members[index].let { member ->
        UserCard(
            member = member,
            onClick = onItemClick,
            onLongClick = onItemLongClick,
            onRemove = onRemove,
            onEdit = onEdit,
            selectedPhone == member.client.phone,
            selectedEmail == member.client.email
        )
        // No divider follows the row at the last index of uiModel.members; for three members, rows
        // 0 and 1 get one and row 2 does not.
        if (index < uiModel.members.lastIndex) {
            Divider(
                color = colorResource(id = R.color.color_text_grey),
                thickness = 0.5.dp
            )
        }
    }
}
