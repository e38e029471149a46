/*
 * Renders a scrollable contact list split into sticky-header sections, along with the row and
 * presence widgets each entry uses. ContactList sorts the contacts, buckets them by a
 * one-character label, and remembers the result until the inputs change. Each bucket becomes a
 * header followed by one ContactItem per contact. A ContactItem draws an icon or avatar, the name
 * with one bold word, and a PresenceIndicator, and reports taps through onContactSelected. The
 * sort mode is also passed as ContactItem's showInitial flag.
 */
package app.contact.ui

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import androidx.compose.ui.graphics.Color
import app.recents.StickyHeader as SectionHeader
import app.avatar.StatusAvatar
import app.chat.contact.AvatarState
import app.chat2.AvatarHelper
import app.contacts2.ContactSource
import app.contacts2.PhoneableContact
import app.data.users2.VisibilityState
import app.data.users2.stateIcon
import java.text.Collator

/**
 * The opt-in is needed because stickyHeader in LazyColumn is an experimental foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ContactList(
    contacts: List<PhoneableContact>,
    sortByFirstName: Boolean,
    onContactSelected: (PhoneableContact) -> Unit,
    modifier: Modifier = Modifier
) {
    val anonymousCallString = stringResource(R.string.anonymous_call)
    // PRIMARY strength compares base letters only, ignoring case and accent differences between
    // labels; remember keeps one instance across recompositions.
    val collator = remember { Collator.getInstance().apply { strength = Collator.PRIMARY } }
    // Recomputed only when contacts or sortByFirstName change. The hidden-flag selector ranks
    // first and yields false for hidden contacts; false sorts before true, so hidden contacts
    // lead, followed by names in plain String order. groupBy keeps keys in order of first
    // appearance, so sections follow this sorted order.
    val grouped = remember(contacts, sortByFirstName) {
        contacts
            .sortedWith(
                if (sortByFirstName) {
                    compareBy(ExcludeFlaggedForSections, SortNameSelector)
                } else {
                    compareBy(ExcludeFlaggedForIndex, DisplayNameSelector)
                }
            )
            .groupBy { contact ->
                val sortKey = if (sortByFirstName) contact.firstName else contact.name
                // Example: sorting by first name, a visible contact named "Maya" lands under "M"
                // and one with a blank first name under "". Any hidden contact lands under the
                // anonymous-call string, whatever its name. substring(0, 1) takes the first UTF-16
                // unit.
                val label = when {
                    contact.hidden -> anonymousCallString // Anonymous group
                    sortKey.isBlank() -> ""       // fallback group for empty keys
                    else -> sortKey.substring(0, 1) // first character
                }
                // Buckets are keyed by the label's CollationKey rather than its text, so labels
                // are matched through the collator's PRIMARY rules.
                collator.getCollationKey(label)
            }
    }

    Box(modifier = modifier) {
        LazyColumn(
            modifier = Modifier
                .background(MaterialTheme.colors.background)
        ) {
            // One sticky header per group, in the map's insertion order; the header receives the
            // CollationKey, not the label string.
            grouped.forEach { (sortKey, contactsInGroup) ->
                stickyHeader {
                    SectionHeader(sortKey)
                }
                items(contactsInGroup) { contact ->
                    ContactItem(contact, sortByFirstName, onContactSelected = onContactSelected)
                }
            }
        }
    }
}

@Composable
fun ContactItem(
    contact: PhoneableContact,
    showInitial: Boolean,
    onContactSelected: (PhoneableContact) -> Unit
) {
    Surface(
        modifier = Modifier
            .clickable {
                onContactSelected(contact)
            }
            .fillMaxWidth(),
        color = MaterialTheme.colors.background
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            val context = LocalContext.current
            // Tenant-sourced contacts get a fixed tenancy icon, and no AvatarState is built for
            // them.
            if (contact.type == ContactSource.TENANT) {
                Icon(
                    painter = painterResource(R.drawable.ic_flaticon_tenancy),
                    contentDescription = "",
                    tint = colorResource(R.color.white),
                    modifier = Modifier.size(32.dp)
                )
            }
            else {
                // A tooltip exists only when the contact has a label; a null label gives the
                // avatar a null tooltip.
                val tooltip = contact.label?.let {
                    context.getString(R.string.presence_indicator_tooltip, it)
                }
                // Initials and colour are both computed from the full name, whatever the sort
                // mode.
                val avatarState = AvatarState(
                    tooltip,
                    AvatarHelper.initials(contact.name),
                    Color(AvatarHelper.hueColor(contact.name).toULong()),
                    listOf()
                )
                StatusAvatar(
                    avatarState,
                    32.dp,
                    visibilityState = contact.presence,
                )
            }
            Spacer(
                modifier = Modifier
                    .width(5.dp)
            )
            // Splitting on single spaces keeps empty parts for repeated spaces, and rejoining with
            // single spaces restores the spacing. Example: "Ana Maria Lopez" with showInitial true
            // gives boldIndex 2, so only "Lopez" is bold. A one-word name is bold in both modes,
            // since lastIndex is 0.
            val parts = contact.name.split(" ")
            // Bold the last word when showInitial is set, else the first one
            val boldIndex = if (showInitial) parts.lastIndex else 0
            val boldable = buildAnnotatedString {
                parts.forEachIndexed { index, part ->
                    if (index > 0) append(" ")
                    if (index == boldIndex) {
                        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                            append(part)
                        }
                    } else {
                        append(part)
                    }
                }
            }
            // weight(1f) gives the name all the width left after the avatar, spacer and indicator;
            // a name too long for one line ends in an ellipsis.
            Text(
                text = boldable,
                fontSize = 17.sp,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.body1,
                modifier = Modifier
                    .padding(vertical = 12.dp)
                    .weight(1f)
            )
            PresenceIndicator(
                presence = contact.presence,
                modifier = Modifier
                    .padding(vertical = 12.dp)
                    .padding(end = 16.dp)
                    .size(24.dp),
            )
        }
    }
}

@Composable
fun PresenceIndicator(
    presence: VisibilityState,
    modifier: Modifier = Modifier
) {
    // Default is matched by type and the other four listed states by equality; those five show
    // their stateIcon image. Blocked and any other unlisted state draw nothing, so the name text
    // takes that space.
    when(presence) {
        is VisibilityState.Default,
        VisibilityState.Public,
        VisibilityState.Private,
        VisibilityState.Pending,
        VisibilityState.Muted -> {
            Image(
                painter = painterResource(stateIcon(presence)),
                contentDescription = "",
                modifier = modifier
            )
        }
        is VisibilityState.Friends -> {
            val ringingColorStart = colorResource(R.color.visibilityRinging1)
            val ringingColorEnd = colorResource(R.color.visibilityRinging2)
            // The tint moves from visibilityRinging1 to visibilityRinging2 over 500 ms, then
            // reverses, so one full cycle lasts 1000 ms. It repeats for as long as the indicator
            // is shown.
            val infiniteTransition = rememberInfiniteTransition(label = "ringing")
            val color by infiniteTransition.animateColor(
                initialValue = ringingColorStart,
                targetValue = ringingColorEnd,
                animationSpec = infiniteRepeatable(animation = tween(500), repeatMode = RepeatMode.Reverse),
                label = "ringing"
            )
            Image(
                painter = painterResource(R.drawable.ic_ringing),
                contentDescription = "",
                modifier = modifier,
                colorFilter = ColorFilter.tint(color)
            )
        }
        is VisibilityState.Blocked -> {
        }
        else -> {
        }
    }
}
