package app.call.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.call.room.MemberDisplayInfo

/**
 * 房间成员列表头部：显示成员人数
 */
fun roomMembersItem(
    members: List<MemberDisplayInfo>
): @Composable LazyItemScope.() -> Unit = {
    HandQueueNumber(
        number = members.size,
        modifier = Modifier.padding(vertical = 8.dp)
    )
}
