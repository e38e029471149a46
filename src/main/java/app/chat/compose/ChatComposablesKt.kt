/*
 * Compose pieces for the chat screen: a top app bar, a tappable row for one tag, and a
 * capped-height list of such rows. ChatAppBar shows one action button for each callback that is
 * non-null, and picks what goes in its navigation slot from whether onBack and avatar are set.
 * MessageList reads the view model's tag search result, draws one ReactionTag per entry and passes
 * a tap back through viewModel.selectTag.
 */
package app.chat.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.chat.contact.AvatarState
import app.avatar.AvatarImage
import app.chat4.ChatTagData
import app.chat4.ChatViewModel
import app.customtheme.getAccentColor
import app.chat2.AvatarHelper
import com.beldavio.android_app.R

@Composable
internal fun ChatAppBar(
	title: String,
	subtitle: String?,
	avatar: AvatarState?,
	onBack: (() -> Unit)?,
	onInfo: (() -> Unit)?,
	onCall: (() -> Unit)?,
	onInvite: (() -> Unit)?,
) {
	// The bar's background uses the theme's accent colour, passed as backgroundColor below.
	val accent = MaterialTheme.colors.getAccentColor()
	TopAppBar(
		title = {
			Spacer(Modifier.width(12.dp))
			Column(Modifier.fillMaxWidth()) {
				Text(text = title)
				if (subtitle != null) {
					// Optional second line, drawn smaller, with the current content colour set to
					// alpha 0.7.
					Text(
						text = subtitle,
						color = LocalContentColor.current.copy(alpha = 0.7f),
						fontSize = 12.sp,
						fontWeight = FontWeight.Normal,
						style = MaterialTheme.typography.subtitle1,
					)
				}
			}
		},
		navigationIcon = {
			// Back button (with the avatar) when going back is possible, else only the avatar or a gap.
			if (onBack != null) {
				// Surface clips its content to corners rounded at 20%, so the back row's click
				// ripple follows that shape. The transparent colour lets the bar's background show
				// through.
				Surface(shape = RoundedCornerShape(20), color = Color.Transparent) {
					Row(
						modifier = Modifier.clickable(onClick = onBack),
						verticalAlignment = Alignment.CenterVertically,
					) {
						Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
						if (avatar != null) {
							AvatarImage(avatar, 48.dp)
						}
					}
				}
			} else if (avatar == null) {
				// Holds a 48dp slot, the avatar's size, so the title keeps the same offset when
				// there is neither a back action nor an avatar.
				Spacer(Modifier.size(48.dp))
			} else {
				AvatarImage(avatar, 48.dp)
			}
		},
		actions = {
			CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high) {
				// Each action appears only when its callback is given, in the order info, call,
				// invite.
				if (onInfo != null) {
					IconButton(onClick = onInfo) {
						Icon(Icons.Filled.Info, contentDescription = null)
					}
				}
				if (onCall != null) {
					IconButton(onClick = onCall) {
						Icon(Icons.Filled.Call, contentDescription = null)
					}
				}
				if (onInvite != null) {
					IconButton(onClick = onInvite) {
						Icon(Icons.Filled.Add, contentDescription = null)
					}
				}
			}
		},
		backgroundColor = accent,
	)
}

@Composable
fun ReactionTag(
	tag: ChatTagData,
	onClick: () -> Unit,
) {
	// Each row is 40dp tall and spans the full width. MessageList sizes its list from this same
	// 40dp per row.
	Row(
		verticalAlignment = Alignment.CenterVertically,
		modifier = Modifier
			.clickable { onClick() }
			.fillMaxWidth()
			.height(40.dp)
			.padding(5.dp),
	) {
		val context = LocalContext.current
		val tagDesc = tag.uuid?.let { context.getString(R.string.tag_avatar_description, it) }
		// The avatar has no image. Its initials and its background colour both come from tag.name,
		// so tags with the same name look the same.
		AvatarImage(
			AvatarState(
				avatar = null,
				initials = AvatarHelper.initials(tag.name),
				backgroundColor = Color(AvatarHelper.hueColor(tag.name).toULong()),
				nestedDetails = emptyList(),
			),
			30.dp,
		)
		Spacer(Modifier.width(20.dp))
		Column {
			Text(text = tag.name, fontSize = 12.sp)
			// The second line shows the tag's extension, or stays empty when it is null.
			Text(text = tag.extension?.toString() ?: "", fontSize = 10.sp)
		}
	}
}

@Composable
fun MessageList(viewModel: ChatViewModel) {

	val unreadCount = viewModel.tagSearchResult.value

	// 40dp per row, at most 120dp
	val maxHeight: Dp = minOf(unreadCount.size*40, 120).dp

	// Example: 2 results give 80dp, 3 fill exactly 120dp, 4 or more scroll within 120dp, and an
	// empty result gives a height of 0.
	LazyColumn(
		modifier = Modifier
			.fillMaxWidth()
			.background(MaterialTheme.colors.background, RectangleShape)
			.height(maxHeight),
	) {
		items(unreadCount) { tag ->
			ReactionTag(tag) { viewModel.selectTag(tag) }
		}
	}
}
