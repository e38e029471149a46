/*
 * Builds a meetings overview screen with create and join buttons, a search field and a scrolling
 * list of rooms. RoomListRoute collects the view model's UI state and passes it to
 * SearchableRoomList as plain values. It turns each user event into a NavController call or a
 * write to viewModel.searchQuery. SearchableRoomList holds no state of its own and shows a
 * spinner, an empty-state text or RoomList. RoomList draws one RoomItem per room, and text typed
 * in the search field goes up through onSearchChange while the rooms come back down through
 * uiState.rooms.
 */
package app.meet.overview

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import com.beldavio.android_app.R
import com.beldavio.android_app.ui.meet.room.MeetingRoomActivity
import kotlinx.coroutines.Dispatchers
import app.ui.TopAppBar

@Composable
internal fun RoomList(
    rooms: List<RoomUiModel>,
    onClick: (RoomUiModel) -> Unit,
    onJoinClick: (RoomUiModel) -> Unit
) {
    LazyColumn {
        // Keying rows by uuid keeps each row's Compose state tied to its room when the list
        // changes order or content; uuids must be unique within the list, because LazyColumn
        // throws on duplicate keys.
        items(
            items = rooms,
            key = { it.uuid }
        ) { room ->
            RoomItem(
                room = room, onClick = { onClick(room) }, onJoinClick = { onJoinClick(room) }
            )
        }
    }
}

@Composable
internal fun RoomItem(
    room: RoomUiModel,
    onClick: () -> Unit,
    onJoinClick: () -> Unit
) {
    // The whole 60dp row opens the room through onClick, while the trailing TextButton handles its
    // own tap and calls onJoinClick instead.
    Row(
        modifier = Modifier
            .height(60.dp)
            .background(MaterialTheme.colors.surface, RectangleShape)
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the name all the width left after the 10dp spacer and the join button,
        // so the button stays pinned to the end.
        Text(room.name, modifier = Modifier.weight(1f), fontWeight = FontWeight.Bold)
        Spacer(Modifier.width(10.dp))
        TextButton(onClick = onJoinClick) {
            Text(MeetingStrings.join)
        }
    }
}

@Composable
fun RoomListRoute(
    viewModel: MeetOverviewViewModel,
    navController: NavController
) {
    // This is null when no owner is provided, and the fallback back press is then skipped.
    val dispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher

    // Collecting on Dispatchers.Main.immediate delivers each new state on the main thread without
    // waiting for a later dispatch when already there.
    val uiState by viewModel.uiState.collectAsState(Dispatchers.Main.immediate)

    // onBack first pops this NavController and calls the activity's back dispatcher only when
    // popBackStack returns false, meaning nothing was left to pop here. Tapping a room passes its
    // uuid as "meeting_id" to the manage screen, and join passes displayUrl through
    // MeetingRoomActivity.createArgs.
    SearchableRoomList(
        onBack = {
            val popped = navController.popBackStack()
            if (!popped) dispatcher?.onBackPressed()
        },
        onNavigateToCreate = {
            navController.navigate(R.id.action_meetOverviewFragment_to_meetCreateFragment, null)
        },
        onNavigateToJoin = {
            navController.navigate(R.id.action_meetOverviewFragment_to_meetJoinFragment, null)
        },
        searchString = uiState.searchString,
        onSearchChange = { viewModel.searchQuery.value = it },
        rooms = uiState.rooms,
        onClick = {
            val url = it.uuid
            val arguments = bundleOf(
                "meeting_id" to url
            )
            navController.navigate(
                R.id.action_meetOverviewFragment_to_manageMeetingFragment,
                arguments
            )
        },
        onJoinClick = {
            navController.navigate(
                R.id.action_meetOverviewFragment_to_meetingRoomActivity,
                MeetingRoomActivity.createArgs(it.displayUrl)
            )
        },
        loading = uiState.loading
    )
}

/**
 * Every parameter has an empty or no-op default, so the screen can be composed without any
 * arguments.
 */
@Composable
internal fun SearchableRoomList(
    onBack: () -> Unit = {},
    onNavigateToCreate: () -> Unit = {},
    onNavigateToJoin: () -> Unit = {},
    searchString: String = "",
    onSearchChange: (String) -> Unit = {},
    rooms: List<RoomUiModel> = listOf(),
    onClick: (RoomUiModel) -> Unit = {},
    onJoinClick: (RoomUiModel) -> Unit = {},
    loading: Boolean = false
) {
    // The Scaffold padding keeps content clear of the top bar, and the extra 12dp sits inside it.
    // Width is capped at 400dp.
    Scaffold(
        topBar = {
            TopAppBar(
                title = stringResource(2132017602),
                onBack = onBack
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .padding(12.dp)
                .widthIn(max = 400.dp)
                .fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Both buttons use weight(1f), so they split the row equally around the 16dp gap.
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                Button(
                    onClick = onNavigateToCreate,
                    modifier = Modifier.weight(1f),
                    colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(2131100429))
                ) {
                    Text(MeetingStrings.create)
                }
                Button(
                    onClick = onNavigateToJoin,
                    modifier = Modifier.weight(1f),
                    colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(2131100492))
                ) {
                    Text(MeetingStrings.join)
                }
            }
            Spacer(Modifier.height(8.dp))
            // The field is controlled: it shows searchString and only reports edits, so typed text
            // appears only after the caller feeds the new value back in.
            TextField(
                value = searchString,
                onValueChange = onSearchChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                label = { Text(MeetingStrings.search) },
                leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
                maxLines = 1,
                shape = RoundedCornerShape(10.dp),
                colors = TextFieldDefaults.textFieldColors()
            )
            Spacer(Modifier.height(10.dp))
            // A non-empty list is always shown, even while loading is true. With no rooms, loading
            // picks the spinner and otherwise the empty-state text, so a refresh over existing
            // rooms shows no spinner.
            if (rooms.isEmpty()) {
                // This adds to the 10dp spacer above, placing the spinner or the text 20dp below
                // the search field.
                Spacer(Modifier.height(10.dp))
                if (loading) {
                    CircularProgressIndicator()
                } else {
                    Text(stringResource(2132017866), fontWeight = FontWeight.Bold)
                }
            } else {
                RoomList(
                    rooms,
                    onClick = onClick,
                    onJoinClick = onJoinClick
                )
            }
        }
    }
}
