/*
 * Shows a number-entry field and a button that both call the view model's createOmniChannel, then
 * reacts to its createResult state. While that state is Submitting, a loading overlay is shown. On
 * Success, an effect opens the chat through MainActivity and resets the entered text and the state
 * to Idle. On Error, a message is worked out and shown in a snackbar at the bottom of the Box. The
 * text field reads and writes viewModel.groupName directly.
 */
package app.chat.create

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.IconButton
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.beldavio.android_app.R
import com.beldavio.android_app.ui.MainActivity
import com.beldavio.android_app.ui.chat.messages.ChatViewFragment
import app.ui.LoadingDialog as LoadingOverlay
import java.io.IOException
import app.resource.Resource
import retrofit2.HttpException

@Composable
fun NumberChatComposable(viewModel: NewChatViewModel) {
    Box(modifier = Modifier.padding(8.dp).fillMaxSize()) {
        val context = LocalContext.current
        val resource = viewModel.createResult.value
        val snackbarHostState = remember { SnackbarHostState() }
        when (resource) {
            is Resource.Submitting -> {
                LoadingOverlay(stringResource(R.string.creating_new_group))
            }
            is Resource.Success -> {
                // Keying on resource.result runs the navigation once for each distinct result
                // instead of on every recomposition.
                LaunchedEffect(resource.result) {
                    val accountId = viewModel.chatRepository.preferences.chatUserUuid
                    // A null account id or null result is passed on as an empty string.
                    val arguments = ChatViewFragment.createArguments(
                        accountId ?: "",
                        "integration",
                        resource.result ?: ""
                    )
                    context.startActivity(MainActivity.createIntent(context, "chat", arguments))
                    viewModel.groupName.value = ""
                    // Setting Idle last moves the screen out of this branch, so the navigation is
                    // not repeated.
                    viewModel.createResult.value = Resource.Idle
                }
            }
            is Resource.Error -> {
                // A message carried by the resource takes priority, and the exception type is
                // checked only when it is null.
                val errorMessage = resource.message ?: when (val exception = resource.exception) {
                    is HttpException -> {
                        // 5xx: failure on the server side
                        if (exception.code() / 100 == 5) {
                            stringResource(R.string.api_error_server_error)
                        } else {
                            stringResource(R.string.api_error_user_action_needed)
                        }
                    }
                    is IOException -> stringResource(
                        R.string.api_error_could_not_retrieve_error_message,
                        stringResource(R.string.api_error_type_network)
                    )
                    else -> stringResource(R.string.api_error_user_unknown_error)
                }
                // stringResource can only be called during composition, so the label is resolved
                // here rather than inside the effect's coroutine.
                val doneLabel = stringResource(R.string.api_done)
                // Keyed on the resource object, so each new Error shows its snackbar once, and
                // showSnackbar suspends until the snackbar is dismissed.
                LaunchedEffect(resource) {
                    snackbarHostState.showSnackbar(errorMessage, doneLabel)
                }
            }
            else -> {
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            val searchQuery = viewModel.groupName.value
            // With the number keyboard and the Go action, pressing Go submits the same way as the
            // icon button.
            TextField(
                value = searchQuery,
                onValueChange = { newSearchQuery: String ->
                    viewModel.groupName.value = newSearchQuery
                },
                modifier = Modifier.weight(1f).fillMaxWidth(),
                label = NewChatSelectLambdas.titleLambda,
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.None,
                    autoCorrect = false,
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Go,
                ),
                keyboardActions = KeyboardActions(onGo = {
                    viewModel.createOmniChannel()
                }),
                singleLine = true,
                maxLines = 1,
            )
            IconButton(
                onClick = { viewModel.createOmniChannel() },
                modifier = Modifier.size(48.dp),
                content = NewChatSelectLambdas.iconLambda,
            )
        }
        // Because it is declared after the Row and aligned to BottomCenter, the snackbar is drawn
        // over the bottom of the Box.
        SnackbarHost(hostState = snackbarHostState, modifier = Modifier.align(Alignment.BottomCenter))
    }
}
