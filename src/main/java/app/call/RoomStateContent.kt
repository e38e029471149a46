package app.call

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R

/** The room screen before the room is known: its lookup is running. */
@Composable
fun InitialContent(modifier: Modifier = Modifier) {
    Box(modifier, contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}

/** The room screen when the room cannot be joined: the reason and the server's message. */
@Composable
fun ErrorContent(error: Throwable, modifier: Modifier = Modifier) {
    Column(modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(stringResource(R.string.meeting_not_found), style = MaterialTheme.typography.h6)
        error.message?.let { Text(it, style = MaterialTheme.typography.body2) }
    }
}

/** The room screen's member row toggles and waiting-room answers go by these names. */
typealias MicToggleAction = MemberPermissionToggle
typealias AdmitMemberAction = MemberMuteClick
typealias DenyMemberAction = MemberRemoveClick
