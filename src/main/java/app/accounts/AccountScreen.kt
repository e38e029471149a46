/*
 * The screen collects the view model's state and lays it out in a scaffold wrapped by a modal
 * bottom sheet. Local state drives both the sheet and a status-editing dialog. Picture choices go
 * through activity-result launchers, and the camera launcher is reached through the helper made by
 * rememberPermissionState. Every change ends in a suspend call that runs on the view model's scope
 * with the current user's uuid. Navigation uses the NavController found from the hosting view, so
 * the screen has to sit in a view tree that has one.
 */
package app.accounts

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.navigation.findNavController
import app.avatar.StatusAvatar
import app.customtheme.rememberPermissionState
import app.dialog.ImageSourceType as SourceType
import app.profile.ui.InfoRow
import app.ui.TopAppBar
import com.beldavio.android_app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The active account (AccountFragment): its avatar, name, company, chat status and inclusive
 * minutes, the app theme, and the rows to the accounts, the linked devices and the desktop
 * connection. A tap on the avatar opens the image source sheet (camera, photo library, remove
 * picture), a tap on the status its editor; both are saved on the server.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AccountScreen(viewModel: AccountViewModel, scope: CoroutineScope) {
    // collectAsState recomposes the screen on each new uiState value, so the lambdas below close
    // over the state of the latest composition.
    val state = viewModel.uiState.collectAsState().value
    val view = LocalView.current
    // The NavController is looked up once per view and scope, then cached. findNavController walks
    // up the view tree and throws if no ancestor has a NavController set.
    val navController = remember(view, scope) { view.findNavController() }
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    val sheetScope = rememberCoroutineScope()
    // This holds the status text being edited. Null means the dialog is closed, so opening it must
    // set a non-null string, even an empty one.
    val editStatus = remember { mutableStateOf<String?>(null) }
    // The updates run in the view model's scope, so leaving the screen does not stop them.
    fun update(block: suspend (String) -> Unit) {
        // Without a uuid in the state, the change is dropped and nothing is sent.
        val uuid = state.userUuid ?: return
        viewModel.viewModelScope.launch { block(uuid) }
    }
    // TakePicturePreview returns a small Bitmap, or null when the user cancels, which is then
    // ignored.
    val takePicture = rememberLauncherForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap ->
        bitmap?.let { update { uuid -> updateUserAvatarCoroutine(it, viewModel, uuid) } }
    }
    val pickImage = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { update { uuid -> updateUserAvatarFromUriCoroutine(viewModel, it, uuid) } }
    }
    // The trailing lambda starts the preview capture with a null input, since TakePicturePreview
    // takes no argument.
    val cameraPermission = rememberPermissionState<Unit>(Manifest.permission.CAMERA, stringResource(R.string.camera_permission_rationale)) {
        takePicture.launch(null)
    }
    // Hiding the sheet is launched in the sheet's own scope without waiting, so the chosen action
    // starts while the sheet is still closing.
    val onSourceSelected: (SourceType) -> Unit = { source ->
        sheetScope.launch { hideSheet(sheetState) }
        when (source) {
            SourceType.CAMERA -> cameraPermission.launch(Unit)
            SourceType.LIBRARY -> pickImage.launch("image/*")
            // NONE stands for removing the picture: it deletes the avatar on the server instead of
            // opening a picker.
            SourceType.NONE -> update { uuid -> deleteUserAvatarCoroutine(viewModel, uuid) }
        }
    }
    // The dialog is composed only while editStatus holds text. Each keystroke writes back into
    // that state, which recomposes the dialog, so the confirm button always sends the latest text.
    editStatus.value?.let { text ->
        AlertDialog(
            onDismissRequest = { editStatus.value = null },
            text = { TextField(value = text, onValueChange = { editStatus.value = it }, placeholder = { Text(stringResource(R.string.without_status)) }) },
            confirmButton = {
                TextButton(onClick = {
                    editStatus.value = null
                    update { uuid -> updateUserChatStatusCoroutine(viewModel, uuid, text) }
                }) { Text(stringResource(android.R.string.ok)) }
            },
            dismissButton = { TextButton(onClick = { editStatus.value = null }) { Text(stringResource(android.R.string.cancel)) } },
        )
    }
    // The sheet wraps the whole scaffold so that it slides over the screen. Each of its three rows
    // hands onSourceSelected to its own Select…SourceAction wrapper.
    ModalBottomSheetLayout(
        sheetState = sheetState,
        sheetContent = {
            Text(text = stringResource(R.string.select_picture_title), modifier = Modifier.padding(16.dp), style = MaterialTheme.typography.h6)
            InfoRow(label = stringResource(R.string.title_camera), onClick = SelectCameraSourceAction(onSourceSelected))
            InfoRow(label = stringResource(R.string.photo_library), onClick = SelectLibrarySourceAction(onSourceSelected))
            InfoRow(label = stringResource(R.string.remove_picture), onClick = SelectNoSourceAction(onSourceSelected))
        },
    ) {
        Scaffold(topBar = { TopAppBar(title = stringResource(R.string.account), onBack = { navController.navigateUp() }) }) { padding ->
            Column(modifier = Modifier.padding(padding).fillMaxSize()) {
                // The spinner sits above the content rather than replacing it, so the rows stay
                // usable while loading.
                if (state.isLoading) CircularProgressIndicator(modifier = Modifier.padding(16.dp))
                Row(modifier = Modifier.padding(16.dp)) {
                    // Without an avatar state there is no avatar, and so no way to open the
                    // picture sheet.
                    state.avatarState?.let { avatar ->
                        StatusAvatar(avatar, 56.dp, Modifier.clickable(onClick = ExpandSheetAction(sheetState, sheetScope)))
                    }
                    Column(modifier = Modifier.padding(horizontal = 12.dp)) {
                        Text(text = state.userName, style = MaterialTheme.typography.h6)
                        state.companyName?.let { Text(text = it, style = MaterialTheme.typography.body2) }
                        // userStatus is a Result. A failed load shows the placeholder yet still
                        // allows editing, starting from an empty string; only a null userStatus
                        // disables the tap.
                        val status = state.userStatus?.getOrNull()
                        Text(text = status ?: stringResource(R.string.without_status), style = MaterialTheme.typography.caption,
                            modifier = Modifier.clickable(enabled = state.userStatus != null) { editStatus.value = status.orEmpty() })
                        state.inclusiveMinutes?.let { Text(text = "${stringResource(R.string.inclusive_minutes)}: $it", style = MaterialTheme.typography.body2) }
                    }
                }
                // themeLabel turns the stored theme code into a label resource, and the row leads
                // to the theme screen by its destination id.
                InfoRow(label = stringResource(R.string.title_theme), value = stringResource(themeLabel(state.theme)),
                    onClick = { navController.navigate(R.id.appThemeFragment) })
                // Each of these rows navigates through an action object given the NavController;
                // the destination is chosen inside that object.
                InfoRow(label = stringResource(R.string.accounts), onClick = NavigateToFirstDestinationAction(navController))
                InfoRow(label = stringResource(R.string.device_link_settings), onClick = NavigateToSecondDestinationAction(navController))
                InfoRow(label = stringResource(R.string.item_connect_desktop), onClick = NavigateToThirdDestinationAction(navController))
            }
        }
    }
}

/** The theme_setting code (0 system default, 1 light, 2 dark, as AppThemeViewModel reads it) as the theme screen names it. */
private fun themeLabel(theme: Int): Int = when (theme) {
    // Any value other than 1 or 2, including 0 and unknown codes, falls back to the system default
    // label.
    1 -> R.string.light_theme
    2 -> R.string.dark_theme
    else -> R.string.theme_system_default
}
