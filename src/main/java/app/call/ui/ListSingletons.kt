/*
 * Supplies composable lambdas for the participants UI. These are a waiting-room notice for a
 * lazy-list item, a button label, and a ParticipantsPanel filled with three sample members and two
 * waiting members. Every callback passed to the panel is a shared object that does nothing. The
 * private participantsPreviewLambda sets text style, content color and alpha through
 * CompositionLocalProvider and then runs userListLambda, so the panel renders under those locals.
 */
package app.call.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.call.room.MemberDisplayInfo
import app.call.room.MemberMetaData
import app.call.room.ProxyVideoSink
import app.call.room.WaitingMember
import androidx.compose.material.ContentAlpha

internal object ListSingletons {
    /**
     * The LazyItemScope receiver lets this lambda be used only as a lazy list item body. The 8dp
     * vertical padding spaces the notice from neighbouring rows.
     */
    val itemLambda: @Composable LazyItemScope.() -> Unit = {
        WaitingRoomNotice(
            modifier = Modifier.padding(vertical = 8.dp)
        )
    }

    /**
     * The RowScope receiver matches a button's content slot. The text comes from a string
     * resource, and the explicit 16sp size and 0.25sp spacing take precedence over the values in
     * the button typography.
     */
    val buttonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(2132017193),
            fontSize = 16.sp,
            letterSpacing = 0.25.sp,
            style = MaterialTheme.typography.button
        )
    }

    /**
     * The sample members cover different states. The first is talking and sets metadata flags, the
     * second sets other flags and leaves isTalking at its default, and the third sets neither,
     * with a long name. The admit, deny, block, unblock and selection actions all do nothing.
     */
    val userListLambda: @Composable () -> Unit = {
        ParticipantsPanel(
            users = listOf(
                MemberDisplayInfo(
                    id = "1",
                    name = "Abby Alton",
                    videoSink = ProxyVideoSink(""),
                    metaData = MemberMetaData(true, false, true, false, true),
                    isTalking = true
                ),
                MemberDisplayInfo(
                    id = "2",
                    name = "Barry Bolton",
                    videoSink = ProxyVideoSink(""),
                    metaData = MemberMetaData(true, false, false, true, false)
                ),
                MemberDisplayInfo(
                    id = "3",
                    name = "Cedrick 'LongName' Cremlingson",
                    videoSink = ProxyVideoSink("")
                )
            ),
            onUserSelectionChange = NoOpUserCallback,
            onSelectUser = NoOpSelectionCallback,
            waitingQueue = listOf(WaitingMember("1", "Dean (1004)"), WaitingMember("2", "Edward (1005)")),
            onAdmitUser = NoOpUserClick,
            onShowAdmitAllDialog = NoOpAction,
            onDenyUser = NoOpItemClick,
            onBlockUser = NoOpItemSelect,
            onUnblockUser = NoOpDismissAction
        )
    }

    /**
     * Uses the same provider setup as the layout preview in IconSingletons, but wraps
     * userListLambda.
     */
    private val participantsPreviewLambda: @Composable () -> Unit = {
        CompositionLocalProvider(
            LocalTextStyle provides MaterialTheme.typography.body1.copy(color = MaterialTheme.colors.c()),
            LocalContentColor provides MaterialTheme.colors.c(),
            LocalContentAlpha provides ContentAlpha.high,
            content = userListLambda
        )
    }
}
