/*
 * Builds the join-meeting screen, where MeetingScreen owns the typed room id as remembered state
 * and passes it down to the stateless JoinMeetingForm. Edits flow back through RoomIdStateSetter,
 * which writes the state and causes recomposition with the new value. JoinMeetingAction reads the
 * same state when the button is pressed. The top bar's back action pops the navigation stack.
 */
package app.meet.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.common.BackTopBar
import com.beldavio.android_app.R
import androidx.navigation.NavController

@Composable
fun MeetingScreen(navController: NavController) {
    // The id starts empty, so the join button starts disabled, and remember keeps the typed id
    // across recompositions.
    val roomId = remember { mutableStateOf("") }
    
    // The setter is remembered, keyed on the state object, so one instance is reused across
    // recompositions, while the join and back actions are built anew on each recomposition.
    Scaffold(
        topBar = {
            BackTopBar(
                stringResource(id = R.string.join_meeting),
                PopBackStackAction(navController)
            )
        },
        content = { innerPadding ->
            JoinMeetingForm(
                roomId = roomId.value,
                onRoomIdChange = remember(roomId) { RoomIdStateSetter(roomId) },
                onJoinClick = JoinMeetingAction(roomId, navController),
                modifier = Modifier.padding(innerPadding).padding(horizontal = 16.dp, vertical = 12.dp)
            )
        }
    )
}

@Composable
fun JoinMeetingForm(
    roomId: String,
    onRoomIdChange: (String) -> Unit,
    onJoinClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier) {
        Text(
            text = stringResource(id = R.string.join_meeting),
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.h6
        )
        Spacer(Modifier.height(4.dp))
        Text(
            text = stringResource(id = R.string.enter_meeting_id),
            style = MaterialTheme.typography.subtitle1
        )
        Spacer(Modifier.height(12.dp))
        // Single-line ASCII input with autocorrect off, labelled by the shared RoomComposables
        // label.
        TextField(
            value = roomId, 
            onValueChange = onRoomIdChange,
            modifier = Modifier.fillMaxWidth(),
            label = RoomComposables.topBarContent,
            keyboardOptions = KeyboardOptions(
                autoCorrect = false,
                keyboardType = KeyboardType.Ascii,
                imeAction = ImeAction.Go
            ),
            maxLines = 1
        )
        Spacer(Modifier.height(12.dp))
        // The button is enabled only when the id has a non-whitespace character, so "  " keeps it
        // disabled and " a1 " enables it, and the id is passed on untrimmed.
        Button(
            onClick = onJoinClick,
            content = RoomComposables.buttonContent,
            modifier = Modifier.fillMaxWidth().defaultMinSize(minHeight = 48.dp),
            enabled = roomId.isNotBlank()
        )
    }
}
