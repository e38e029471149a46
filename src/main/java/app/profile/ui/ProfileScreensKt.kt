/*
 * Renders an account header in Compose. A profile card shows an avatar or initials next to up to
 * four text lines and a tappable trailing icon. An optional full-width share row follows, then a
 * column of action rows. AccountSection owns no state: it takes plain values and callbacks and
 * passes them down to ProfileCard and NotificationToggles, so each click is handled by whatever
 * the caller supplied.
 */
package app.profile.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.avatar.InitialsText
import app.avatar.StatusAvatar
import app.chat.contact.AvatarState
import app.theme.appColors
import app.theme.appTypography
import app.chat2.AvatarHelper

@Composable
fun AccountSection(
    avatarState: AvatarState?,
    name: String?,
    detail: String?,
    secondary: String?,
    tertiary: String?,
    checked: Boolean?,
    modifier: Modifier = Modifier,
    onEditProfile: () -> Unit = {},
    onRefresh: () -> Unit = {},
    onRetryAccount: () -> Unit = {},
    onDismissBadge: (Boolean) -> Unit = {},
    onCopyName: () -> Unit = {},
    onCopyPhone: () -> Unit = {},
    onCopyEmail: () -> Unit = {},
    chipHidden: Boolean,
    showIdentity: Boolean,
    onShare: (Context) -> Unit = {},
    showBadge: Boolean
) {
    Column(modifier = modifier) {
        // The callbacks are renamed on the way down: onEditProfile becomes the avatar's click
        // handler and onRefresh becomes the trailing icon's click handler. Callers must pass them
        // with that mapping in mind.
        ProfileCard(
            avatarState = avatarState,
            name = name,
            detail = detail,
            secondary = secondary,
            tertiary = tertiary,
            onAvatarClick = onEditProfile,
            onQrCodeClick = onRefresh
        )
        if (showIdentity) {
            // The Context is read here, during composition, because a composition local cannot be
            // read from inside the non-composable clickable lambda. The lambda then hands the
            // captured value to onShare.
            val context = LocalContext.current
            Row(
                modifier = Modifier
                    .clickable { onShare(context) }
                    .fillMaxWidth()
                    .background(colorResource(2131099736))
                    .padding(10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = Icons.Filled.Share,
                    contentDescription = "",
                    modifier = Modifier.size(32.dp),
                    tint = Color.d
                )
                Spacer(modifier = Modifier.width(10.dp))
                Column(verticalArrangement = Arrangement.Center) {
                    Text(text = stringResource(2132018103), color = Color.d, style = MaterialTheme.typography.subtitle1)
                    Text(text = stringResource(2132017447), color = Color.d, style = MaterialTheme.typography.subtitle2)
                }
            }
        }
        NotificationToggles(
            checked = checked,
            onRetryAccount = onRetryAccount,
            onDismissBadge = onDismissBadge,
            onCopyName = onCopyName,
            onCopyPhone = onCopyPhone,
            onCopyEmail = onCopyEmail,
            chipHidden = chipHidden,
            showBadge = showBadge
        )
    }
}

@Composable
fun ProfileCard(
    avatarState: AvatarState?,
    name: String?,
    detail: String?,
    secondary: String?,
    tertiary: String?,
    onAvatarClick: () -> Unit,
    onQrCodeClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .background(appColors().background)
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        // A null avatarState falls back to an initials tile. It takes its text and color from name
        // through AvatarHelper and is clipped to a rounded shape. A non-null state goes to
        // StatusAvatar instead. Both use the 56 dp size and the same click handler.
        if (avatarState == null) {
            InitialsText(
                text = AvatarHelper.avatarText(name),
                color = AvatarHelper.hueColor(name),
                sizeDp = 56,
                modifier = Modifier
                    .clip(RoundedCornerShape(6))
                    .clickable(onClick = onAvatarClick)
            )
        } else {
            StatusAvatar(
                avatarState = avatarState,
                sizeDp = 56,
                modifier = Modifier.clickable(onClick = onAvatarClick)
            )
        }
        // weight(1f) lets the text column take all the width the avatar and icon leave over, which
        // pushes the icon to the row's end.
        Column(modifier = Modifier.weight(1f).padding(horizontal = 12.dp)) {
            Text(text = name.orEmpty(), color = appColors().content, style = appTypography().title)
            // The detail line is prefixed with a string resource only when detail has visible
            // characters. For example, "42" becomes the prefix, a space, then "42", while null, ""
            // or "   " all give an empty line.
            Text(
                text = if (detail != null && !detail.isBlank()) "${stringResource(2132017594)} $detail" else "",
                color = appColors().content,
                fontWeight = FontWeight.N,
                style = appTypography().body
            )
            Text(
                text = secondary.orEmpty(),
                color = appColors().content,
                fontWeight = FontWeight.N,
                style = appTypography().body
            )
            // The fallback resource string is used only when tertiary is null. An empty string is
            // shown as an empty line, not replaced. The line is drawn at 60% alpha so it reads as
            // less important than the lines above.
            Text(
                text = tertiary ?: stringResource(2132018123),
                color = appColors().content.copy(alpha = 0.6f),
                fontWeight = FontWeight.N,
                style = appTypography().body
            )
        }
        // The trailing icon has its own 36 dp click target that fires onQrCodeClick, separate from
        // the avatar's click handler.
        Column {
            Icon(
                painter = painterResource(2131231133),
                contentDescription = stringResource(2132017976),
                modifier = Modifier.size(36.dp).clickable(onClick = onQrCodeClick),
                tint = appColors().content
            )
        }
    }
}

@Composable
fun NotificationToggles(
    checked: Boolean?,
    onRetryAccount: () -> Unit = {},
    onDismissBadge: (Boolean) -> Unit = {},
    onCopyName: () -> Unit = {},
    onCopyPhone: () -> Unit = {},
    onCopyEmail: () -> Unit = {},
    chipHidden: Boolean,
    showBadge: Boolean
) {
    // checked and onDismissBadge are part of the signature but not used here.
    if (!chipHidden) {
        // The chip row appears unless chipHidden is true, and its action runs onRetryAccount.
        Chip(
            leading = ComposableSingletons2.lambda1,
            title = ComposableSingletons2.lambda2,
            subtitle = ComposableSingletons2.lambda3,
            action = onRetryAccount
        )
    }
    // The name badge depends on showBadge, while the phone and email badges below are always
    // composed. With showBadge false, only those two rows appear under the optional chip.
    if (showBadge) {
        Badge(
            label = stringResource(2132017753),
            leading = ComposableSingletons2.lambda4,
            action = onCopyName
        )
    }
    Badge(label = stringResource(2132017845), leading = ComposableSingletons2.lambda5, action = onCopyPhone)
    Badge(label = stringResource(2132018001), leading = ComposableSingletons2.lambda6, action = onCopyEmail)
}
