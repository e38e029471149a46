/*
 * Builds the Compose screen for creating or editing a meeting room: text fields for name, custom
 * id, password and description, an expandable group of boolean toggles, and a search-and-invite
 * member list. InviteUsersPanel drives the flow: it reads the room model from a MeetingFormState,
 * and every callback writes a new copy of that model to state.uiState. The child composables hold
 * no form data and only render the values and lambdas they are given. InvitedUsersSection shows
 * candidates minus already-invited uuids, then the invited set sorted by name.
 * rememberRoomManageState keeps the model across recreation by saving only the current room model.
 */
package app.meet.manage

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.widthIn
import app.ui.inputs.PasswordField
import app.ui.inputs.RoomIdInput
import app.ui.inputs.RoomNameInput
import app.ui.inputs.TextInputField
import kotlinx.coroutines.launch
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import theme.actionColor
import app.profile.ui.ToggleRowWithDivider
import app.R
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import app.meet.manage.MemberCard as UserListItem
import app.meet.manage.ActionButton as RemoveMemberButton

/**
 * Stacks the room's boolean settings as toggle rows, each driven only by its checked value and
 * callback, so the caller decides what a change writes; enabled goes to every row, so passing
 * false makes the whole group read-only.
 */
@Composable
fun RoomToggleOptions(
    openRoomEnabled: Boolean = false,
    onOpenRoomChanged: (Boolean) -> Unit = {},
    enableWaitingRoom: Boolean = false,
    onEnableWaitingRoomChanged: (Boolean) -> Unit = {},
    waitingUsersLimited: Boolean = false,
    onWaitingUsersLimitedChanged: (Boolean) -> Unit = {},
    muteOnEntryEnabled: Boolean = false,
    onMuteOnEntryChanged: (Boolean) -> Unit = {},
    allowAdminToUnmuteEnabled: Boolean = false,
    onAllowAdminToUnmuteChanged: (Boolean) -> Unit = {},

    enabled: Boolean = true,
) {
    Column {
        ToggleRowWithDivider(
            title = stringResource(id = R.string.vm_manage_text55),
            checked = openRoomEnabled,
            onCheckedChange = onOpenRoomChanged,
            enabled = enabled
        )
        // The waiting-room row exists only while the open-room toggle is off; when openRoomEnabled
        // turns true the row animates out, but enableWaitingRoom is left as it is, so the row
        // returns with the same value if the room is closed again.
        AnimatedVisibility(visible = !openRoomEnabled) {
            Column {
                ToggleRowWithDivider(
                    title = stringResource(id = R.string.vm_manage_text48),
                    checked = enableWaitingRoom,
                    onCheckedChange = onEnableWaitingRoomChanged,
                    enabled = enabled
                )
            }
        }
        // The remaining rows are always visible; their on-screen order differs from the parameter
        // order, so match rows to values by the title resource, not by position.
        ToggleRowWithDivider(
            title = stringResource(R.string.vm_manage_text59),
            checked = allowAdminToUnmuteEnabled,
            onCheckedChange = onAllowAdminToUnmuteChanged,
            enabled = enabled
        )
        ToggleRowWithDivider(
            title = stringResource(id = R.string.vm_manage_text22),
            checked = waitingUsersLimited,
            onCheckedChange = onWaitingUsersLimitedChanged,
            enabled = enabled
        )
        ToggleRowWithDivider(
            title = stringResource(id = R.string.vm_manage_text5),
            checked = muteOnEntryEnabled,
            onCheckedChange = onMuteOnEntryChanged,

            enabled = enabled
        )
    }
}

/**
 * Holds no state of its own and only forwards each field's value and change callback to the shared
 * input composables, so every edit must round-trip through the caller's state before it is
 * displayed; enabled is passed to all four inputs.
 */
@Composable
fun RoomSettingsForm(
    roomName: String,
    onRoomNameChange: (String) -> Unit,
    roomId: String,
    onRoomIdChange: (String) -> Unit,
    onGenerateRoomIdClick: () -> Unit,
    roomPassword: String,
    passwordVisible: Boolean = false,
    onRoomPasswordChange: (String) -> Unit,
    roomDescription: String,
    onRoomDescriptionChange: (String) -> Unit,
    enabled: Boolean = true,

) {
    // Width is bounded between 200 and 500 dp, so the fields neither collapse on narrow layouts
    // nor stretch across wide ones.
    Column(modifier = Modifier.widthIn(200.dp, 500.dp)) {
        RoomNameInput(
            roomName = roomName,
            onRoomNameChange = onRoomNameChange,
            enabled = enabled
        )

        Spacer(modifier = Modifier.height(16.dp))

        RoomIdInput(
            roomId = roomId,
            onRoomIdChange = onRoomIdChange,
            onGenerateRoomIdClick = onGenerateRoomIdClick,
            enabled = enabled
        )

        Spacer(modifier = Modifier.height(16.dp))

        PasswordField(
            password = roomPassword,
            passwordVisible = passwordVisible,
            onPasswordChange = onRoomPasswordChange,
            enabled = enabled
        )

        Spacer(modifier = Modifier.height(16.dp))

        TextInputField(
            value = roomDescription,
            onValueChange = onRoomDescriptionChange,
            enabled = enabled
        )
    }
}

/**
 * Each callback reads state.current when it fires rather than capturing it during composition, so
 * the copy it writes to state.uiState.value starts from the model as it is at that moment. When no
 * state is passed, a fresh saveable one is created for this panel.
 */
@Composable
fun InviteUsersPanel(
    searchValue: TextFieldValue,
    onSearchValueChange: (TextFieldValue) -> Unit,
    availableUsers: List<RoomMemberUiModel>,
    modifier: Modifier = Modifier,
    state: MeetingFormState = rememberRoomManageState(),
    enabled: Boolean = true,
) {
    // Users that are not invited to the room yet
    val users by remember(availableUsers) {
        // remember is keyed on availableUsers, so a new list rebuilds the derived state, and
        // derivedStateOf reruns the filter when snapshot state read inside it changes. Matching is
        // by uuid, so a candidate is hidden once any member with the same uuid is present, even if
        // other fields differ; candidates A, B, C with members {B} give [A, C].
        derivedStateOf {
            availableUsers.filter { user ->
                state.current.members.none { it.uuid == user.uuid }
            }
        }
    }

    // Plain remember, not rememberSaveable, so the advanced section collapses again after the
    // activity is recreated.
    var advancedOptionsExpanded by remember { mutableStateOf(false) }
    Column(modifier = modifier) {
        // Nullable password and description are shown as empty text via orEmpty; typing writes
        // back a non-null String, so after any edit the field is no longer null, even if cleared
        // to empty.
        RoomSettingsForm(
            roomName = state.current.name,
            onRoomNameChange = { state.uiState.value = state.current.copy(name = it) },
            roomId = state.current.customUrl,
            onRoomIdChange = { state.uiState.value = state.current.copy(customUrl = it) },
            onGenerateRoomIdClick = {
                val current = state.current
                // Nine random characters grouped as xxx-xxx-xxx
                val stringBuilder = StringBuilder()
                for (i in 1 until 10) {
                    // Nine picks from the 36-character alphabet, since 1 until 10 is 1..9. The
                    // dash at index 6 is inserted before the one at index 3, so the later
                    // insertion does not shift the first position: "abcdefghi" becomes
                    // "abcdef-ghi", then "abc-def-ghi".
                    stringBuilder.append("abcdefghijklmnopqrstuvwxyz0123456789".random())
                }
                stringBuilder.insert(6, '-')
                stringBuilder.insert(3, '-')
                val roomUrl = stringBuilder.toString()
                state.uiState.value = current.copy(customUrl = roomUrl)
            },
            roomPassword = state.current.password.orEmpty(),
            onRoomPasswordChange = { state.uiState.value = state.current.copy(password = it) },
            roomDescription = state.current.description.orEmpty(),
            onRoomDescriptionChange = { state.uiState.value = state.current.copy(description = it) },
            enabled = enabled
        )

        Spacer(modifier = Modifier.height(16.dp))

        // Header row that toggles the advanced section; clickable is applied before padding, so
        // the padded area is part of the tap target.
        Row(
            modifier = Modifier
                .clickable { advancedOptionsExpanded = !advancedOptionsExpanded }
                .padding(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Label and chevron both follow advancedOptionsExpanded: ExpandLess while open,
            // ExpandMore while closed.
            val label = if (advancedOptionsExpanded) {
                stringResource(R.string.vm_manage_text8)
            } else {
                stringResource(R.string.vm_manage_text47)
            }
            val icon = if (advancedOptionsExpanded) Icons.Filled.ExpandLess else Icons.Filled.ExpandMore
            Text(
                text = label,
                color = MaterialTheme.colors.actionColor,
                fontSize = 16.sp,
                style = MaterialTheme.typography.h4
            )
            Icon(
                imageVector = icon,
                contentDescription = "",
                tint = MaterialTheme.colors.actionColor
            )
        }

        // Each toggle reads one boolean from the current model, and its callback writes that same
        // field back via copy; enabled is forwarded, so a read-only form also locks the toggles.
        AnimatedVisibility(visible = advancedOptionsExpanded) {
            RoomToggleOptions(
                openRoomEnabled = state.current.isOpen,
                onOpenRoomChanged = { state.uiState.value = state.current.copy(isOpen = it) },
                enableWaitingRoom = state.current.forceWaitingRoom,
                onEnableWaitingRoomChanged = { state.uiState.value = state.current.copy(forceWaitingRoom = it) },
                waitingUsersLimited = state.current.muteOnEntry,
                onWaitingUsersLimitedChanged = { state.uiState.value = state.current.copy(muteOnEntry = it) },
                muteOnEntryEnabled = state.current.adminCanMute,
                onMuteOnEntryChanged = { state.uiState.value = state.current.copy(adminCanMute = it) },
                allowAdminToUnmuteEnabled = state.current.showToAll,
                onAllowAdminToUnmuteChanged = { state.uiState.value = state.current.copy(showToAll = it) },
                enabled = enabled
            )
        }

        Spacer(modifier = Modifier.height(24.dp))

        // Adds to a fresh copy of the member set, so the model receives a new Set instance instead
        // of the one it already holds; adding a user equal to an existing member leaves the set
        // unchanged. Once added, the user drops out of the candidate list through the uuid filter
        // above.
        val onInvitedUser: (RoomMemberUiModel) -> Unit = { user ->
            val invitedUsers = state.current.members.toMutableSet()
            invitedUsers.add(user)
            state.uiState.value = state.current.copy(members = invitedUsers)
        }

        // remove matches by equals against the model passed from the member row; after removal the
        // user's uuid no longer appears among members, so the filter offers them as a candidate
        // again.
        val onUnInvitedUser: (RoomMemberUiModel) -> Unit = { user ->
            val invitedUsers = state.current.members.toMutableSet()
            invitedUsers.remove(user)
            state.uiState.value = state.current.copy(members = invitedUsers)
        }

        // Replaces the member with a copy whose isAdmin is inverted, so a member with isAdmin
        // false is stored again with true. The copy is built positionally as uuid, name, isAdmin,
        // extension, avatar, so this call must follow any change to that constructor's parameter
        // order.
        val toggleUserIsAdmin: (RoomMemberUiModel) -> Unit = { user ->
            val invitedUsers = state.current.members.toMutableSet().apply {
                remove(user)
                add(with(user) { RoomMemberUiModel(uuid, name, !isAdmin, extension, avatar) })
            }

            state.uiState.value = state.current.copy(members = invitedUsers)
        }

        // showSearch is tied to enabled, so a disabled form hides both the search field and the
        // per-member buttons, leaving a read-only member list.
        InvitedUsersSection(
            searchValue = searchValue,
            onSearchValueChange = onSearchValueChange,
            availableUsers = users,
            invitedUsers = state.current.members,
            onInviteUserClick = onInvitedUser,
            onRemoveUserClick = onUnInvitedUser,
            onToggleAdminClick = toggleUserIsAdmin,
            showSearch = enabled
        )
    }
}

/**
 * Shows a search field with a focus-driven suggestion list above a name-sorted list of invited
 * members. Picking a suggestion only calls onInviteUserClick; apart from focus, the section keeps
 * no list state and relies on the caller to pass updated availableUsers and invitedUsers.
 * availableUsers is rendered as given, so any filtering by searchValue is up to the caller.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun InvitedUsersSection(
    searchValue: TextFieldValue,
    onSearchValueChange: (TextFieldValue) -> Unit,
    availableUsers: List<RoomMemberUiModel>,
    invitedUsers: Set<RoomMemberUiModel>,
    onInviteUserClick: (RoomMemberUiModel) -> Unit,
    onRemoveUserClick: (RoomMemberUiModel) -> Unit,
    onToggleAdminClick: (RoomMemberUiModel) -> Unit,
    modifier: Modifier = Modifier,
    showSearch: Boolean = true,
) {
    // The requester and scope are remembered so the same instances survive recomposition;
    // bringIntoView is a suspend call, which is why a coroutine scope is needed.
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val scope = rememberCoroutineScope()
    // Mirrors the text field's focus, so suggestions appear only while the field has focus.
    var isFocused by remember { mutableStateOf(false) }
    Column(modifier = modifier) {
        if (showSearch) {
            Text(
                text = stringResource(id = R.string.vm_manage_text49)
            )

            Spacer(modifier = Modifier.height(16.dp))

            OutlinedTextField(
                value = searchValue,
                onValueChange = onSearchValueChange,
                modifier = (
                    Modifier
                        .bringIntoViewRequester(bringIntoViewRequester)
                        .onFocusChanged {
                            // Gaining focus also asks enclosing scrollable containers to scroll
                            // the field into view; losing focus only clears isFocused.
                            val focused = it.isFocused
                            isFocused = focused
                            if (it.isFocused) {
                                scope.launch {
                                    bringIntoViewRequester.bringIntoView()
                                }
                            }
                        }
                        .fillMaxWidth()
                ).wrapContentHeight(),
                placeholder = { Text(text = stringResource(id = android.R.string.search_go)) },
                leadingIcon = { Icon(imageVector = Icons.Filled.Search, contentDescription = null) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Default),
                maxLines = 1,
                shape = RoundedCornerShape(10.dp),
                colors = TextFieldDefaults.outlinedTextFieldColors()
            )

            // Suggestions shown while the search field has focus
            AnimatedVisibility(visible = isFocused) {
                // Height stays between 46 and 138 dp; past the maximum the list scrolls instead of
                // pushing the member list down. An empty availableUsers still shows a 46 dp
                // bordered box while the field is focused.
                LazyColumn(
                    modifier = (
                        Modifier
                            .background(MaterialTheme.colors.surface)
                            .border(
                                2.dp,
                                MaterialTheme.colors.onSurface.copy(alpha = 0.2f),
                                RoundedCornerShape(10.dp)
                            )
                            .fillMaxWidth()
                    ).heightIn(46.dp, 138.dp)
                ) {
                    items(availableUsers) { user ->
                        ClickableLabelRow(
                            displayName = user.name,
                            extra = user.extension,
                            onClick = { onInviteUserClick(user) }
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.height(16.dp))
        }

        Text(text = stringResource(R.string.vm_manage_text52))

        Column(modifier = Modifier.background(MaterialTheme.colors.surface).widthIn(200.dp, 500.dp)) {
            // The sorted copy is rebuilt only when the invitedUsers set changes and orders members
            // by name regardless of set insertion order; sortedBy is stable, so equal names keep
            // their set order.
            val members = remember(invitedUsers) { invitedUsers.sortedBy { it.name } }

            for (invitedUser in members) {
                UserListItem(
                    displayName = invitedUser.name,
                    avatar = invitedUser.avatar,
                    isAdmin = invitedUser.isAdmin,
                ) {
                    // The admin toggle and remove button render only when search is shown; each
                    // lambda captures its own invitedUser, so the callback receives that member's
                    // instance from the set.
                    if (showSearch) {
                        RoomAction(
                            onClick = { onToggleAdminClick(invitedUser) },
                            enabled = invitedUser.isAdmin
                        )
                        RemoveMemberButton(onClick = { onRemoveUserClick(invitedUser) })
                    }
                }
            }
        }
    }
}

/**
 * One suggestion row: the name takes the remaining width and is cut with an ellipsis, and the
 * extension, when present, sits at the end after a localized label and a space.
 */
@Composable
fun ClickableLabelRow(
    displayName: String,
    extra: String?,
    onClick: () -> Unit,
) {
    // clip comes before clickable so the press ripple stays inside the rounded corners; the
    // background uses the same shape, and padding comes last, so the spacing is inside the
    // tappable area.
    Row(
        modifier = Modifier.clip(RoundedCornerShape(8.dp))
            .clickable(onClick = onClick)
            .fillMaxWidth()
            .background(MaterialTheme.colors.surface, RoundedCornerShape(8.dp))
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = displayName,
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colors.onSurface,
            fontWeight = FontWeight.SemiBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.body1
        )

        // A null extension omits the second text entirely; an empty string still shows the label
        // followed by a space.
        if (extra != null) {
            Text(
                text = stringResource(id = R.string.vm_manage_text18) + " " + extra,
                color = MaterialTheme.colors.onSurface,
                fontWeight = FontWeight.Normal,
                maxLines = 1,
                style = MaterialTheme.typography.body1
            )
        }
    }

}

/**
 * Saves only the RoomUiModel held in current and wraps it in a new MeetingFormState on restore, so
 * any other content of MeetingFormState starts fresh after recreation. The saved model must be
 * storable by the platform's saved-state mechanism.
 */
@Composable
fun rememberRoomManageState(
    initial: RoomUiModel = RoomUiModel()
): MeetingFormState = rememberSaveable(
    saver = Saver<MeetingFormState, RoomUiModel>(
        save = { it.current },
        restore = { MeetingFormState(it) }
    )
) {
    // Runs only when nothing was restored; later changes to initial are ignored because
    // rememberSaveable has no inputs here.
    MeetingFormState(initial)
}
