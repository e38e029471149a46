/*
 * Shows the account activation screen, driven by a login state held in AccountLoginViewModel.
 * ActivationRoute collects the view model's uiState and passes it to ActivationContent, which
 * picks what to show for each Resource state: a loading indicator, snackbar messages, navigation
 * onward, or a list of users to pick from. Picking a user happens in two steps. UserPicker keeps
 * the tapped user in local state and shows ConfirmUserDialog, and only confirming calls
 * onUserSelected. The route then sets the state to Submitting and launches the login call, while
 * cancel resets the state to Idle.
 */
package com.beldavio.android_app.ui.activation

import app.data.users2.UserAccount
import app.ui.activation.AccountLoginViewModel
import app.ui.activation.ButtonComposables
import app.ui.activation.DeviceListContent
import app.ui.activation.DeviceSortComparator
import avatar.Avatar
import com.beldavio.android_app.R
import components.LoadingIndicator
import components.headlineColor
import dimens.screenHorizontalPadding
import app.chat2.Logger2
import app.chat.contact.AvatarState
import modifiers.userListModifier
import app.resource.Resource
import retrofit2.HttpException
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.rememberScaffoldState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import java.io.IOException

@Composable
fun ActivationContent(
    loginState: Resource<*, Pair<Boolean, List<UserAccount>>>,
    onUserSelected: (UserAccount) -> Unit,
    onCancelClicked: () -> Unit,
    onActivated: () -> Unit
)
{
    // The scaffold state owns the snackbar host, so messages shown in one state can be dismissed
    // when a later state arrives.
    val connectState = rememberScaffoldState()
    Scaffold(
        scaffoldState = connectState,
        content = { padding ->
            Box(modifier = Modifier.padding(padding))
            {
                when (loginState)
                {
                    is Resource.Idle ->
                    {
                        // Clears any snackbar left over from an earlier Error when the state drops
                        // back to Idle.
                        connectState.snackbarHostState.currentSnackbarData?.dismiss()
                    }
                    is Resource.Submitting ->
                    {
                        connectState.snackbarHostState.currentSnackbarData?.dismiss()
                        LoadingIndicator()
                    }
                    is Resource.ValidationError ->
                    {
                        // Keyed on loginState, so each new ValidationError instance runs the
                        // dismissal again.
                        LaunchedEffect(connectState, loginState)
                        {
                            connectState.snackbarHostState.currentSnackbarData?.dismiss()
                        }
                    }
                    is Resource.Error ->
                    {
                        // A message carried by the state wins. Otherwise one is derived from the
                        // exception, and the branches are checked in order. For example, an
                        // HttpException with code 503 gives 503 / 100 == 5 and shows the server
                        // error. A code of 404 falls through to the generic HTTP message with the
                        // exception text.
                        val message = loginState.message ?: when
                        {
                            // This must come before the catch-all HttpException branch, or a 403
                            // would show the generic message instead of the credentials message.
                            loginState.exception is HttpException && loginState.exception.code() == 403 -> stringResource(R.string.general_incorrect_user_credentials)
                            loginState.exception is HttpException && loginState.exception.code() / 100 == 5 -> stringResource(R.string.general_provisioning_server_error)
                            loginState.exception is HttpException -> stringResource(R.string.general_an_error_occurred, loginState.exception.message ?: "")
                            loginState.exception is IOException -> stringResource(R.string.general_provisioning_connection_error, stringResource(R.string.general_provisioning_text_no_internet))
                            else ->
                            {
                                // Only exceptions that match no earlier branch are recorded. A
                                // null exception gets the unknown-error text and is not logged.
                                loginState.exception?.let { Logger2.recordException(it) }
                                stringResource(R.string.general_an_unknown_error_occurred)
                            }
                        }
                        // Keyed on the message, so recomposing with the same text does not show
                        // the snackbar again. A different message restarts the effect and cancels
                        // the showSnackbar call still pending.
                        LaunchedEffect(connectState, message)
                        {
                            connectState.snackbarHostState.showSnackbar(message)
                        }
                    }
                    is Resource.Success ->
                    {
                        // The pair holds the auto-configure flag first and the list of candidate
                        // users second.
                        val (autoConfigure, users) = loginState.result
                        if (autoConfigure)
                        {
                            // Keyed on loginState, so onActivated runs once for each Success
                            // instance and not on every recomposition.
                            LaunchedEffect(loginState)
                            {
                                onActivated()
                            }
                        }
                        else
                        {
                            // A success that neither auto-configures nor offers any user is
                            // reported as invalid credentials.
                            if (users.isEmpty())
                            {
                                val message = stringResource(R.string.userportal_credentials_invalid)
                                LaunchedEffect(connectState, message)
                                {
                                    connectState.snackbarHostState.showSnackbar(message)
                                }
                            }
                            else
                            {
                                // The list is sorted again on each recomposition, so the picker
                                // always shows the comparator's order, whatever order the state
                                // holds.
                                val sorted = users.sortedWith(DeviceSortComparator())
                                UserPicker(
                                    users = sorted,
                                    onUserSelected = onUserSelected,
                                    onCancelClicked = onCancelClicked,
                                )
                            }
                        }
                    }
                    else ->
                    {
                    }
                }
            }
        }
    )
}

@Composable
fun ActivationRoute(viewModel: AccountLoginViewModel)
{
    val context = LocalContext.current
    // Reading the StateFlow as Compose state recomposes ActivationContent whenever the view model
    // replaces the value.
    val loginState by viewModel.uiState.collectAsState()
    ActivationContent(
        loginState = loginState,
        onUserSelected =
        {
            viewModel.uiState.apply {
                // The selection only starts a login when value.isDone() returns true; otherwise
                // the tap is dropped. Submitting is set right away, before the launch, so the
                // loading indicator appears before the login call runs.
                if (value.isDone())
                {
                    value = Resource.Submitting(null)
                    // Launched in viewModelScope, so the login call is tied to the view model's
                    // lifetime rather than to this composition.
                    viewModel.viewModelScope.launch {
                        viewModel.login(it)
                    }
                }
            }
        },
        onCancelClicked =
        {
            viewModel.uiState.value = Resource.Idle
        },
        onActivated =
        {
            OnboardingActivity.Navigator.navigateToMainActivity2(context)
        }
    )
}

@Composable
fun UserCard(displayName: String, extension: String, avatarState: AvatarState, onClick: () -> Unit)
{
    // clickable comes before the inner padding, so the whole bordered card, padding included,
    // takes the tap.
    Row(
        modifier = Modifier
            .padding(vertical = 5.dp)
            .border(2.dp, MaterialTheme.colors.onSurface.copy(alpha = 0.2f), RoundedCornerShape(8.dp))
            .background(MaterialTheme.colors.surface, RoundedCornerShape(8.dp))
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp)
    )
    {
        // 50 is passed as the avatar's size argument.
        Avatar(avatarState, 50, Modifier)
        Spacer(modifier = Modifier.width(16.dp))
        // weight(1f) gives the text column the width left over after the avatar and the spacer.
        Column(modifier = Modifier.weight(1f))
        {
            Text(
                text = displayName,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.body1
            )
            Text(
                text = stringResource(R.string.user_extension, extension),
                style = MaterialTheme.typography.body1
            )
        }
    }
}

/**
 * Dismissing by tapping outside and pressing the dismiss button both call onDismissRequest. The
 * title and button labels come from ButtonComposables. The body names the user by displayName, or
 * by extension when displayName is null.
 */
@Composable
fun ConfirmUserDialog(onDismissRequest: () -> Unit, onConfirm: () -> Unit, user: UserAccount) = AlertDialog(
    onDismissRequest = onDismissRequest,
    confirmButton =
    {
        Button(onClick = onConfirm, content = ButtonComposables.primaryButtonLabel)
    },
    dismissButton =
    {
        TextButton(onClick = onDismissRequest, content = ButtonComposables.textButtonLabel)
    },
    title = ButtonComposables.screenTextLabel,
    text =
    {
        Text(text = stringResource(R.string.userportal_login_confirm, user.displayName ?: user.extension))
    }
)

/**
 * The rows are built by DeviceListContent, which receives the selection callback unchanged.
 */
@Composable
fun UserList(
    modifier: Modifier = Modifier,
    users: List<UserAccount>,
    onUserSelected: (UserAccount) -> Unit
) = Box(modifier = modifier)
{
    LazyColumn(
        modifier = Modifier.background(MaterialTheme.colors.surface),
        content = DeviceListContent(users, onUserSelected)
    )
}

@Composable
fun UserPicker(
    users: List<UserAccount>,
    onUserSelected: (UserAccount) -> Unit,
    onCancelClicked: () -> Unit
)
{
    // While this is non-null the confirmation dialog is shown. It is remembered, so the choice
    // survives recomposition while the dialog is open.
    var selectedUser by remember { mutableStateOf<UserAccount?>(null) }
    // Confirming forwards the user and then clears the selection. Dismissing only clears it, so no
    // login starts.
    selectedUser?.let { user ->
        ConfirmUserDialog(
            onDismissRequest = { selectedUser = null },
            onConfirm = { onUserSelected(user); selectedUser = null },
            user = user
        )
    }

    Box(
        modifier = Modifier
            .background(MaterialTheme.colors.surface)
            .padding(horizontal = screenHorizontalPadding(), vertical = 24.dp)
            .fillMaxSize()
    )
    {
        Column(modifier = Modifier.fillMaxSize())
        {
            Text(
                text = stringResource(R.string.yay_select_user_title),
                color = MaterialTheme.colors.headlineColor(),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.h4
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(R.string.userportal_confirm),
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
                style = MaterialTheme.typography.body1
            )
            Spacer(modifier = Modifier.height(32.dp))
            // Tapping a row only records the user for the dialog. onUserSelected is not called
            // until the user confirms.
            UserList(
                modifier = userListModifier(),
                users = users,
                onUserSelected = { selectedUser = it }
            )
            Spacer(modifier = Modifier.height(8.dp))
            // clickable is applied before padding(8.dp), so the tap area includes the padding
            // around the cancel text.
            Text(
                text = stringResource(R.string.activation_cancel),
                modifier = Modifier
                    .clickable(onClick = onCancelClicked)
                    .padding(8.dp),
                color = MaterialTheme.colors.primary,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body1
            )
        }
    }
}
