/*
 * Shows the edit-meeting screen. It collects the view model's UI state and drives the save flow
 * through a loading overlay, an error snackbar or navigation back, and it renders the meeting form
 * once the existing room details have loaded. EditMeetingScreen wires callback objects bound to
 * the view model into MeetingDetailsContent. MeetingDetailsContent owns the form state and turns
 * it into an ApiMeetingRoom when the button is clicked. EditActionButton is the save button, and
 * it is enabled only while the form is valid.
 */
package editmeeting

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.common.BackTopBar
import app.ui.components.ErrorSnackbar
import components.LoadingIndicator as LoadingContent
import app.ui.LoadingDialog as LoadingOverlay
import app.meet.manage.RoomMemberUiModel
import app.meet.manage.MeetingForm
import app.meet.manage.RoomUiModel
import app.meet.manage.rememberRoomManageState
import app.meeting.MeetingRoom as ApiMeetingRoom
import app.resource.Resource as ActionState
import app.resource.ErrorState as Fail

@Composable
fun EditMeetingScreen(
    navController: NavController,
    viewModel: EditMeetingViewModel,
) {
    // The screen recomposes whenever uiState emits, and every branch below reads from this one
    // snapshot.
    val state by viewModel.uiState.collectAsState()
    // The error snackbar and the dismiss calls share this scaffold state, so they act on the same
    // snackbar host.
    val scaffoldState = rememberScaffoldState()
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            BackTopBar(stringResource(2132017222), NavigateBackAction(navController))
        },
    ) { paddingValues ->
        val saveActionState = state.saveActionState
        // Every state other than Error dismisses any visible snackbar, so an old error message
        // does not stay on screen after a new submit or a success.
        when (saveActionState) {
            is ActionState.Success -> {
                scaffoldState.snackbarHostState.currentSnackbarData?.dismiss()
                // Because the effect is keyed on the success value, it navigates up once for each
                // distinct success, not on every recomposition.
                LaunchedEffect(saveActionState) { NavigateBackCoroutine(navController)() }
            }
            is ActionState.Submitting -> {
                scaffoldState.snackbarHostState.currentSnackbarData?.dismiss()
                LoadingOverlay(stringResource(2132017972))
            }
            is ActionState.Error -> {
                // When the snackbar ends, ClearErrorAction resets the save error in the view
                // model.
                ErrorSnackbar(saveActionState, scaffoldState, ClearErrorAction(viewModel))
            }
            else -> {
                scaffoldState.snackbarHostState.currentSnackbarData?.dismiss()
            }
        }

        val meetingDetails = state.existingRoomDetails
        // If the existing room fails to load, there is nothing to edit, so the screen navigates
        // back once, keyed on that failure.
        if (meetingDetails is Fail) {
            LaunchedEffect(meetingDetails) { NavigateBackCoroutine2(navController)() }
        } else if (meetingDetails.value == null) {
            // A state that has not failed but has no value yet means the details are still
            // loading.
            LoadingContent(text = "Hello")
        } else {
            // The branch above has already handled a null value, so the details are present here.
            MeetingDetailsContent(
                meetingDetails = meetingDetails.value!!,
                searchValue = state.searchValue,
                onSearchValueChange = SetSearchValueRef(viewModel),
                filteredContacts = state.filteredContacts,
                onUpdateMeetingClick = UpdateMeetingRef(viewModel),
                modifier = Modifier
                    .padding(paddingValues)
                    .background(MaterialTheme.colors.background, RectangleShape),
            )
        }
    }
}

@Composable
fun MeetingDetailsContent(
    meetingDetails: RoomUiModel,
    searchValue: TextFieldValue,
    onSearchValueChange: (TextFieldValue) -> Unit,
    filteredContacts: List<RoomMemberUiModel>,
    onUpdateMeetingClick: (ApiMeetingRoom) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 12.dp),
    ) {
        // The form state is derived from the loaded details, and both the form and the save button
        // below use this same object.
        val formState = rememberRoomManageState(meetingDetails)

        MeetingForm(
            searchValue = searchValue,
            onSearchValueChange = onSearchValueChange,
            memberList = filteredContacts,
            formState = formState,
        )
        Spacer(Modifier.height(24.dp))

        // toModel runs at click time, so the submitted room carries the form's current fields, and
        // the button stays disabled while isValid returns false.
        EditActionButton(
            onClick = remember(onUpdateMeetingClick, formState) {
                { onUpdateMeetingClick(formState.toModel()) }
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = formState.isValid(),
        )
        Spacer(Modifier.height(120.dp))
    }
}

@Composable
fun EditActionButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean,
) {
    // Adds a default minimum height of 48 dp on top of the caller's modifier.
    Button(
        onClick = onClick,
        modifier = modifier.defaultMinSize(minHeight = 48.dp),
        enabled = enabled,
        content = EditButtonComposables.buttonLambda,
    )
}
