package app.call.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.call.room.WaitingMember
import app.call.ui.AdmitAllSection as AdmitAllButton

/**
 * 等候室列表头部：显示等候人数及批准全部按钮
 */
fun waitingListItem(
    members: List<WaitingMember>,
    onAdmitAll: () -> Unit
): @Composable LazyItemScope.() -> Unit = {
    AdmitAllButton(
        waitingCount = members.size,
        onAdmitAllClick = onAdmitAll,
        modifier = Modifier.padding(vertical = 8.dp)
    )
}
