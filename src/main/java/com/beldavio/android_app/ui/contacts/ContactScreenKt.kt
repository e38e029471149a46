/*
 * Shows one contact's detail screen. The view model's contactUiModel flow is collected into
 * contactState, which drives the top bar, an overlay chosen by the action state, and the
 * IconActionButton content. Each button callback reads the current contact and turns it into a
 * call, a chat, a conversation, a department page or an email. Calls need RECORD_AUDIO, and
 * contacts whose presence is not Default toggle isBusyState instead. isSavingState tracks whether
 * the shown contact is PresenceWebsocketService.currentUser.
 */
package com.beldavio.android_app.ui.contacts

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import app.bifrost.PresenceWebsocketService
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.beldavio.android_app.ui.MainActivity
import com.beldavio.android_app.ui.chat.messages.ChatViewFragment
import components.LoadingIndicator
import app.customtheme.AppTopBar as TopBar
import app.contacts2.ContactUiModel as ContactUiState
import app.contacts2.ContactViewModel
import contactui.IconActionButton
import app.data.users2.VisibilityState as PresenceStatus
import app.resource.Resource
import retrofit2.HttpException
import java.io.IOException

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun ContactScreen(
    viewModel: ContactViewModel, navController: NavController
) {

    val context: Context = LocalContext.current
    val scaffoldState = rememberScaffoldState()
    // A call is placed only when this is granted; otherwise the tap only launches the system
    // request, and the user must tap again after granting.
    val recordAudioPermission = rememberPermissionState(Manifest.permission.RECORD_AUDIO)

    // Until the flow emits, a default ContactUiState is used, so contact can be null, and the
    // callbacks check for that.
    val contactState by viewModel.contactUiModel.collectAsState(initial = ContactUiState())
    val selectedContact = contactState.contact
    // Runs on every recomposition. When no contact is loaded and there is no current user, null
    // equals null and the flag becomes true.
    viewModel.isSavingState.value =
        selectedContact?.presenceUserName == PresenceWebsocketService.currentUser?.presenceUserName

    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            if (navController.currentDestination != null) {
                // rememberUpdatedState hands the app bar a State that follows the latest
                // contactState across recompositions.
                TopBar("", { navController.popBackStack() }) {
                    ContactAppBar(context, rememberUpdatedState(contactState), navController, viewModel)
                }
            }
        },
        backgroundColor = colorResource(2131099648),
    ) { padding ->
        Box(
            modifier = Modifier
                .padding(padding)
                .background(colorResource(2131099648), RectangleShape)
        ) {
            val action: Resource<Unit, String> = contactState.actionState

            when (action) {
                is Resource.Submitting -> LoadingIndicator(stringResource(2132017688))

                is Resource.Success -> {
                    // Keyed on the result, so the chat is started once per distinct result and not
                    // on each recomposition; the result must be a String, and the uuid must be
                    // non-null or !! throws.
                    LaunchedEffect(action.result) {
                        val memberID = contactState.userInfo.uuid!!
                        val arguments: Bundle =
                            ChatViewFragment.createArguments(memberID, "integration", action.result as String)
                        val intent = MainActivity.createIntent(context, "chat", arguments)
                        context.startActivity(intent)
                    }
                }

                is Resource.Error -> {
                    // A message carried by the Resource takes precedence. Otherwise the exception
                    // picks the text: an HttpException with code 503 gives 503 / 100 = 5, so it
                    // gets the server-error string, while 404 gives 4 and gets the other one.
                    val error = action.message ?: when (val e = action.exception) {
                        is HttpException -> if (e.code() / 100 == 5) stringResource(2132017328) else stringResource(2132017766)
                        is IOException   -> stringResource(2132017331, stringResource(2132017335))
                        else             -> stringResource(2132018099)
                    }
                    val actionLabel = stringResource(2132017188)
                    // Keyed on the Error instance, so a new error shows a new snackbar while
                    // recompositions with the same one do not; showSnackbar suspends until the
                    // snackbar is dismissed or its action is pressed.
                    LaunchedEffect(action) {
                        scaffoldState.snackbarHostState.showSnackbar(error, actionLabel)
                    }
                }

                else -> {}
            }

            IconActionButton(
                contactState,
                onChat = {
                    val contact = contactState.contact
                    if (contact != null) {
                        val displayNumber = contact.getDisplayNumber()
                        if (displayNumber != null) {
                            // Chat users that are not available only get the busy dialog
                            if (contactState.contact?.chatUserId != null &&
                                contactState.contact?.presenceStatus !is PresenceStatus.Default
                            ) {
                                // This toggles rather than sets, so a second tap hides the busy
                                // state again.
                                viewModel.isBusyState.value = !viewModel.isBusyState.value
                            } else if (recordAudioPermission.status.isGranted) {
                                viewModel.callContact(context, displayNumber)
                            } else {
                                recordAudioPermission.launchPermissionRequest()
                            }
                        }
                    }
                },
                onMessage = {
                    val contact = viewModel.combinedContactFlow.value
                    if (contact != null) {
                        // With a chat user id the chat opens directly. Otherwise the display
                        // number opens a conversation, and nothing happens when there is no
                        // number.
                        if (contact.chatUserId != null) {
                            ContactViewModel.openChat(context, contact)
                        } else {
                            val displayNumber = contact.getDisplayNumber()
                            if (displayNumber != null) {
                                viewModel.openConversation(displayNumber, contact.displayName)
                            }
                        }
                    }
                },
                onDepartmentClick = { department ->
                    navController.navigate(2131361901, DepartmentsFragment.createArguments(department))
                },
                onNumberCall = { number: String, status: PresenceStatus? ->
                    if (status != null && status !is PresenceStatus.Default) {
                        // This is the same toggle as in onChat, but the status arrives with the
                        // number, and a null status counts as available.
                        viewModel.isBusyState.value = !viewModel.isBusyState.value
                    } else if (recordAudioPermission.status.isGranted) {
                        viewModel.callContact(context, number)
                    } else {
                        recordAudioPermission.launchPermissionRequest()
                    }
                },
                onContactMethodClick = { method ->
                    val contact = viewModel.combinedContactFlow.value
                    if (contact != null) {
                        // Type -27 is the chat entry instead of a number
                        if (method.type == -27) {
                            // A chat entry on a contact without a chatUserId does nothing; every
                            // other type opens a conversation with its value.
                            if (contact.chatUserId != null) {
                                ContactViewModel.openChat(context, contact)
                            }
                        } else {
                            viewModel.openConversation(method.value, contact.displayName)
                        }
                    }
                },
                onEmailClick = { email ->
                    val intent = Intent("android.intent.action.SENDTO")
                    intent.data = Uri.parse("mailto:".plus(email))
                    if (intent.resolveActivity(context.packageManager) != null) {
                        // Starting the activity only when something resolves SENDTO avoids
                        // ActivityNotFoundException on devices without a mail handler.
                        context.startActivity(intent)
                    }
                },
                isBusy = viewModel.isBusyState.value,
                onDismissBusy = {
                    viewModel.isBusyState.value = !viewModel.isBusyState.value
                },
                onCallNumber = {
                    contactState.contact?.getDisplayNumber()?.let { displayNumber ->
                        viewModel.callContact(context, displayNumber)
                        // This path calls without the RECORD_AUDIO check and then flips
                        // isBusyState back.
                        viewModel.isBusyState.value = !viewModel.isBusyState.value
                    }
                },
                onToggleCurrentUser = {
                    val contact = contactState.contact
                    if (contact != null) {
                        val presenceUserName = contact.presenceUserName
                        // Acts as a toggle on shared state, matched by presenceUserName: tapping
                        // the current user clears it, and tapping any other contact replaces it.
                        if (PresenceWebsocketService.currentUser?.presenceUserName == presenceUserName) {
                            PresenceWebsocketService.currentUser = null
                        } else {
                            PresenceWebsocketService.currentUser = contact
                        }
                        // Recomputed here so the flag follows the new currentUser without waiting
                        // for the next recomposition.
                        viewModel.isSavingState.value =
                            presenceUserName == PresenceWebsocketService.currentUser?.presenceUserName
                    }
                },
                isSaving = viewModel.isSavingState.value,
            )
        }
    }
}
