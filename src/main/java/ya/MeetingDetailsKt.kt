/*
 * Shows one meeting's details with an edit action and a join button. MeetingDetailsScreen collects
 * the view model's uiState and takes one of three branches. On an ErrorState it pops the back
 * stack, while the value is null it shows a loading indicator, and otherwise it renders
 * MeetingDetailsContent. The app bar's edit button navigates with the room id under "meeting_id".
 * The join button navigates to the meeting room with arguments built from the details.
 * MeetingDetailsContent reuses the room-manage form with editing disabled.
 */
package ya

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.TextButton
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import components.LoadingIndicator as LoadingView
import app.customtheme.SimpleAppBar
import app.ui.JoinButton as ActionButton
import app.meet.manage.InviteUsersPanel
import app.meet.manage.RoomUiModel
import app.meet.manage.rememberRoomManageState
import app.resource.ErrorState
import meetingdetails.MeetingDetailsViewModel as GaldeRiaUser
import com.beldavio.android_app.ui.meet.room.MeetingRoomActivity

@Composable
public fun MeetingDetailsScreen(roomId: String, navController: NavController, viewModel: GaldeRiaUser) {
    // Reading .value here subscribes the composable, so each new uiState recomposes the screen.
    val uiState = viewModel.uiState.collectAsState().value
    Scaffold(
        scaffoldState = rememberScaffoldState(),
        topBar = {
            SimpleAppBar(stringResource(2132017746), { navController.popBackStack() }) {
                TextButton(
                    onClick = { navController.navigate(2131361926, bundleOf("meeting_id" to roomId)) },
                    colors = ButtonDefaults.textButtonColors(contentColor = Color.White),
                    content = ComposableSingletons.editButtonLabel,
                )
            }
        },
    ) { paddingValues ->
        Box(
            Modifier
                .padding(paddingValues)
                .background(MaterialTheme.colors.background, RectangleShape)
        ) {
            val roomDetails = uiState.roomDetails
            // Checked first, so an error box pops the screen without reaching the null check
            // below.
            if (roomDetails is ErrorState) {
                // Leave the screen when the details could not be loaded.
                LaunchedEffect(uiState.roomDetails) {
                    // The effect is keyed on roomDetails, so it pops once per error value rather
                    // than on each recomposition.
                    navController.popBackStack()
                }
            } else if (roomDetails.value == null) {
                LoadingView()
            } else {
                MeetingDetailsContent(roomDetails.value!!, {
                    val details = roomDetails.value!!
                    val meetingCode = details.customUrl
                    // An empty customUrl falls back to the room's uuid as the join code; otherwise
                    // customUrl is passed as it is.
                    val bundle = MeetingRoomActivity.createArguments(if (meetingCode.isEmpty()) details.uuid else meetingCode)
                    navController.navigate(2131361927, bundle)
                })
            }
        }
    }
}

@Composable
public fun MeetingDetailsContent(meetingDetails: RoomUiModel, onJoinMeetingClick: () -> Unit, modifier: Modifier = Modifier) {
    Column(
        modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 12.dp)
    ) {
        val roomManageState = rememberRoomManageState(meetingDetails)
        // The form shows the details as they are now: a saved edit replaces what was remembered.
        LaunchedEffect(meetingDetails) { roomManageState.uiState.value = meetingDetails }
        // Editing is disabled, and the invite field gets an empty text, a no-op change handler and
        // an empty list, so the panel only displays the remembered room state.
        InviteUsersPanel(TextFieldValue(""), {}, emptyList(), state = roomManageState, enabled = false)
        ActionButton(onJoinMeetingClick, Modifier.fillMaxWidth())
        Spacer(Modifier.height(32.dp))
    }
}
