/*
 * Draws the room overview screen in Compose. SearchableRoomList puts a padded content column in a
 * Box and, while loading, lays a dimmed scrim with a spinner over it. The column shows either the
 * caller's optional empty-state slots or a lazy list of RoomItem rows, and each row passes its
 * room back through the list's click callbacks. The top-level lambdas are ready-made slot and
 * button bodies.
 */
package app.meet.overview

import Y0.K0_2
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R

/**
 * Ready-made content for the emptyIcon slot of SearchableRoomList.
 */
val emptyIconContent: (@Composable () -> Unit) = {
	Icon(
		imageVector = K0_2.b(),
		contentDescription = ""
	)
}
val titleTextContent: (@Composable () -> Unit) = {
	Text(
		text = stringResource(R.string.empty_rooms_title),
	)
}

/**
 * The text column takes whatever width the button leaves through weight(1f), and only it reacts to
 * long presses. The connect button forwards just onClick, so tapping either part triggers the same
 * action. Both parts are 70 dp tall so the row stays level.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun RoomItem(
	room: RoomUiModel,
	onClick: () -> Unit,
	onLongClick: (() -> Unit),
) {
	Row(
		modifier = Modifier.fillMaxWidth(),
		horizontalArrangement = Arrangement.SpaceBetween,
		verticalAlignment = Alignment.CenterVertically,
	) {
		Column(
			modifier = Modifier
				.height(70.dp)
				.weight(1f)
				.combinedClickable(
					onClick = onClick,
					onLongClick = onLongClick,
				),
			horizontalAlignment = Alignment.Start,
			verticalArrangement = Arrangement.SpaceBetween,
		) {
			Text(
				text = room.name,
				style = MaterialTheme.typography.bodyLarge,
			)
			// Shows customUrl when it is set and non-empty, otherwise the uuid, as computed by
			// RoomUiModel.displayUrl.
			Text(
				text = room.displayUrl,
				style = MaterialTheme.typography.bodySmall,
			)
		}
		Button(
			colors = ButtonDefaults.textButtonColors(),
			onClick = onClick,
			modifier = Modifier.height(70.dp),
			shape = MaterialTheme.shapes.medium,
			contentPadding = ButtonDefaults.ButtonWithIconContentPadding,
		) {
			Text(
				text = stringResource(R.string.connect),
			)
			Icon(
				painter = painterResource(R.drawable.arrow_forward),
				contentDescription = "",
			)
		}
	}
}

/**
 * The empty branch runs only when rooms is empty and loading is false. An empty list while loading
 * instead gives an empty LazyColumn under the spinner. Null slots are skipped, so with every slot
 * null nothing is drawn.
 */
@Composable
fun SearchableRoomList(
	rooms: List<RoomUiModel> = emptyList(),
	onClick: (RoomUiModel) -> Unit = {},
	onLongClick: (RoomUiModel) -> Unit = {},
	emptyIcon: (@Composable () -> Unit)? = null,
	emptyTitle: (@Composable () -> Unit)? = null,
	emptyText: (@Composable () -> Unit)? = null,
	emptyButton: (@Composable () -> Unit)? = null,
	loading: Boolean = false,
) {
	Box(
		modifier = Modifier
			.fillMaxHeight()
			.fillMaxWidth()
	) {
		Column(
			modifier = Modifier
				.padding(16.dp)
				.fillMaxWidth(),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.CenterHorizontally
		) {
			if (rooms.isEmpty() && loading.not()) {
				// Slots are invoked in this order, text before title, and stack top to bottom in
				// the centered column.
				emptyIcon?.invoke()
				emptyText?.invoke()
				emptyTitle?.invoke()
				emptyButton?.invoke()
			} else {
				// Because of the keys, Compose needs every uuid in rooms to be unique, and rows
				// keep their identity when the filtered list reorders.
				LazyColumn(
					modifier = Modifier.fillMaxWidth(),
				) {
					// Rooms are keyed by their uuid
					items(rooms, key = { it.uuid }) { room ->
						RoomItem(room, { onClick(room) }, { onLongClick(room) })
					}
				}
			}
		}
		// Declared after the column so it draws on top of it. The 0.7 alpha dims the list rather
		// than hiding it.
		if (loading) {
			Box(
				modifier = Modifier
					.fillMaxSize()
					.background(MaterialTheme.colorScheme.background.copy(alpha = 0.7f)),
				contentAlignment = Alignment.Center
			) {
				CircularProgressIndicator()
			}
		}
	}
}

/**
 * Label and forward arrow in one row, both coloured from the material (not material3) theme
 * colors.
 */
val textButtonContent: (@Composable RowScope.() -> Unit) = {
	Row(
		modifier = Modifier.wrapContentWidth(),
		verticalAlignment = Alignment.CenterVertically,
	) {
		Text(
			text = stringResource(R.string.connect),
			color = androidx.compose.material.MaterialTheme.colors.e(),
			fontSize = 16.sp,
		)
		Icon(
			painter = painterResource(R.drawable.arrow_forward),
			contentDescription = "",
			tint = androidx.compose.material.MaterialTheme.colors.e(),
		)
	}
}

/**
 * Stacks a 28 dp chat icon above the chat label, both white. The RowScope receiver lets it fill a
 * Button content slot even though it lays out a Column.
 */
val buttonWithIconContent: (@Composable RowScope.() -> Unit) = {
	Column(
		verticalArrangement = Arrangement.Center,
		horizontalAlignment = Alignment.CenterHorizontally,
	) {
		Icon(
			painter = painterResource(R.drawable.chat_icon),
			contentDescription = "",
			modifier = Modifier.size(28.dp),
			tint = Color.White,
		)
		Text(
			text = stringResource(R.string.chat),
			color = Color.White,
		)
	}
}

/**
 * Same layout as buttonWithIconContent, but with the back arrow and the connect label.
 */
val outlinedButtonWithIconContent: (@Composable RowScope.() -> Unit) = {
	Column(
		verticalArrangement = Arrangement.Center,
		horizontalAlignment = Alignment.CenterHorizontally,
	) {
		Icon(
			painter = painterResource(R.drawable.arrow_back),
			contentDescription = "",
			modifier = Modifier.size(28.dp),
			tint = Color.White,
		)
		Text(
			text = stringResource(R.string.connect),
			color = Color.White,
		)
	}
}

/**
 * Its customUrl is null, so the second line shows the uuid fallback.
 */
@Preview(showBackground = true, backgroundColor = 0xbbbbbb)
@Composable
fun MeetingRoomPreview() {
	RoomItem(RoomUiModel("", "Meeting Room", null), {}, {})
}

@Preview(device = Devices.AUTOMOTIVE_1024p, showBackground = true, backgroundColor = 0xbbbbbb, showSystemUi = true, widthDp = 540)
@Composable
fun EmptyPreview() {
	// Default values, passed by name: no rooms, not loading, no slots. The empty branch runs but renders nothing.
	SearchableRoomList(
		rooms = emptyList<RoomUiModel>(),
		onClick = { _: RoomUiModel -> },
		onLongClick = { _: RoomUiModel -> },
		emptyIcon = null,
		emptyTitle = null,
		emptyText = null,
		emptyButton = null,
		loading = false,
	)
}
