/*
 * Builds the create-meeting screen: a scaffold with a back bar whose body shows a scrollable
 * meeting form and a create button. CreateMeetingScreen watches uiState.createActionState: it
 * shows a loading dialog while submitting, an error snackbar on failure, and navigates back once a
 * success arrives. CreateMeetingContent reads the search text and filtered contacts from the same
 * uiState and passes them to MeetingForm. Pressing the button builds a meeting from the form state
 * and launches work in the view model's scope. That work gets the active user, marks the view
 * model's createActionState as submitting, calls the meeting service, and writes Success or Error
 * back to createActionState.
 */
package app.meet.create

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
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.R
import app.meet.manage.MeetingForm
import app.meet.manage.rememberRoomManageState as rememberMeetingFormState
import app.resource.Resource
import app.resource.resetError
import app.resource.submit
import app.common.BackTopBar as BackTopAppBar
import app.ui.components.ErrorSnackbar
import app.ui.LoadingDialog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@Composable
fun CreateMeetingScreen(
    navController: NavController,
    viewModel: CreateMeetingViewModel
) {
    val uiState by viewModel.uiState.collectAsState()
    val scaffoldState = rememberScaffoldState()

    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            BackTopAppBar(
                title = stringResource(R.string.title_new_meeting),
                onBack = { navController.navigateUp() }
            )
        },
        content = { padding ->
            val actionSubmitState = uiState.createActionState
            //handle create action state
            when (actionSubmitState) {
                is Resource.Success -> {
                    // On success, any leftover error snackbar is dismissed first so it does not
                    // linger on the previous screen.
                    scaffoldState.snackbarHostState.currentSnackbarData?.dismiss()
                    // done create action ,so navigate up to previous screen
                    LaunchedEffect(actionSubmitState) {
                        // The LaunchedEffect is keyed on this Success value, so navigateUp runs
                        // once for each distinct result rather than on every recomposition.
                        navController.navigateUp()
                    }
                }

                is Resource.Submitting -> {
                    // A previous error snackbar is cleared so it is not shown under the loading
                    // dialog.
                    scaffoldState.snackbarHostState.currentSnackbarData?.dismiss()
                    LoadingDialog(stringResource(R.string.creating_meeting))
                }

                is Resource.Error -> {
                    // The callback clears the error on the view model's createActionState;
                    // ErrorSnackbar decides when it runs.
                    ErrorSnackbar(actionSubmitState, scaffoldState) {
                        viewModel.createActionState.resetError()
                    }
                }

                else -> {
                    // Idle and any other state simply clear a visible snackbar.
                    scaffoldState.snackbarHostState.currentSnackbarData?.dismiss()
                }
            }

            CreateMeetingContent(
                viewModel = viewModel,
                modifier = Modifier
                    .padding(padding)
                    .background(MaterialTheme.colors.background)
            )
        }
    )
}


@Composable
fun CreateMeetingContent(
    viewModel: CreateMeetingViewModel, modifier: Modifier = Modifier
) {
    // The state is collected with Dispatchers.Main.immediate as its context, so updates are
    // applied on the main thread.
    val uiState by viewModel.uiState.collectAsState(Dispatchers.Main.immediate)
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 12.dp)
    ) {
        // The form state is remembered in this composition and is the only source for the meeting
        // built on click.
        val formState = rememberMeetingFormState()

        /* called when search value change */
        val onSearchValueChange: (TextFieldValue) -> Unit = { newValue ->
            viewModel.setSearchValue(newValue)
        }

        val searchValueState = uiState.searchValue
        val membersState = uiState.filteredContacts
        MeetingForm(
            searchValue = searchValueState,
            onSearchValueChange = onSearchValueChange,
            memberList = membersState,
            formState = formState
        )

        // The click handler checks name, customUrl and members again beside the enabled flag; if
        // any is blank or empty, the click does nothing.
        CreateActionButton(
            onClick = {
                val newRoom = formState.toMeetingRoom()
                if (!newRoom.name.isBlank() && !newRoom.customUrl.isBlank() && newRoom.members.isNotEmpty()) {

                    viewModel.viewModelScope.launch {
                        // If there is no active user, the coroutine returns before
                        // createActionState changes, so the screen shows no loading or error.
                        val userAccount = viewModel.getActiveUserFlowUseCase().first() ?: return@launch

                        val createActionState = viewModel.createActionState
                        // another create request is already running
                        if (!createActionState.submit(null)) return@launch

                        try {
                            // getOrThrow turns a failed result into an exception, which the catch
                            // below handles.
                            val response = viewModel.meetingService.createMeeting(userAccount.uuid, newRoom).getOrThrow()
                            createActionState.value = Resource.Success(response)
                        } catch (exception: Throwable) {
                            // Cancellation resets the state to Idle and is rethrown; catching
                            // Throwable would otherwise swallow it and stop cancellation from
                            // propagating.
                            if (exception is CancellationException) {
                                createActionState.value = Resource.Idle
                                throw exception
                            }
                            // Any other failure is stored as Error, which the screen shows as a
                            // snackbar.
                            createActionState.value = Resource.Error(exception)
                        }
                    }
                }
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = formState.isValid()
        )

        // Adds 120dp of empty space below the button at the end of the scroll.
        Spacer(modifier = Modifier.height(120.dp))
    }
}

@Composable
fun CreateActionButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    // The button is at least 48dp tall whatever modifier the caller passes.
    Button(
        onClick = onClick,
        modifier = modifier.defaultMinSize(minHeight = 48.dp),
        enabled = enabled
    ) {
        Text(text = stringResource(R.string.create), fontSize = 16.sp)
    }
}
