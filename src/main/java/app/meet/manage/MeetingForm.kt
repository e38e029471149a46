package app.meet.manage

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue

/** The meeting form of the create and edit screens: the room's settings and its members. */
@Composable
fun MeetingForm(
    searchValue: TextFieldValue,
    onSearchValueChange: (TextFieldValue) -> Unit,
    memberList: List<RoomMemberUiModel>,
    formState: MeetingFormState,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) = InviteUsersPanel(searchValue, onSearchValueChange, memberList, modifier, formState, enabled)
