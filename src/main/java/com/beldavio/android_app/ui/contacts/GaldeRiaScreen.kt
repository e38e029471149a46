/*
 * Builds a Compose screen that shows one galdeRia entry as an initials avatar, its name and its
 * number, followed by a scrollable list of contacts. GaldeRiaScreen collects the view model's
 * galdeRiaUiModel flow and passes each new state down to GaldeRiaContent. GaldeRiaContent renders
 * that state and reports taps through two callbacks. A tap on a list row goes to
 * openContactDetails with that contact, and a tap on the number card runs CallNumberAction2 with
 * that number. GaldeRiaUserItem draws one row, holds no state and gets all its data through its
 * parameters.
 */
package com.beldavio.android_app.ui.contacts

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import app.avatar.StatusAvatar as Avatar
import app.avatar.InitialsText as InitialsAvatar
import app.chat.contact.AvatarState
import app.chat2.AvatarHelper
import app.contact.ui.PresenceIndicator
import app.contacts2.ContactSettingsViewModel
import app.contacts2.GaldeRiaUiModel
import app.contacts2.PhoneableContact
import app.customtheme.AppTopBar as TopBar

/**
 * Each new emission of the flow recomposes this function, so the top bar, the content and both
 * click lambdas always see the latest model.
 */
@Composable
fun GaldeRiaScreen(
    viewModel: ContactSettingsViewModel,
    navController: NavController
) {
    // The scaffold state is remembered across recompositions, so the Scaffold keeps the same state
    // object for as long as this screen stays in composition.
    val scaffoldState = rememberScaffoldState()
    // The placeholder model is shown until the flow first emits. The content below copes with a
    // missing galdeRia by falling back to an empty name and number 0.
    val uiState by viewModel.galdeRiaUiModel.collectAsState(initial = GaldeRiaUiModel())
    // The context is read here in composable scope because the tap lambda below runs outside
    // composition, where LocalContext cannot be read.
    val context = LocalContext.current

    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            // The top bar is only shown when there is a screen to go back to
            if (navController.previousBackStackEntry != null) {
                // The title is an empty string. The back action pops to the previous entry, which
                // the check above guarantees exists.
                TopBar("", { navController.popBackStack() }) {
                    ContactsTopBar2(
                        viewModel = viewModel,
                        uiState = uiState
                    )
                }
            }
        },
        content = { paddingValues ->
            Box(
                modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxSize()
                    .background(colorResource(2131099648))
            ) {
                // The screen passes both callbacks, so the default handlers apply only to other
                // callers. For a tap on the number card, CallNumberAction2 is built anew from the
                // view model and context, and the result is invoked with the number.
                GaldeRiaContent(
                    galdeRiaState = uiState,
                    onClick = { user ->
                        openContactDetails(navController, user)
                    },
                    onFlagClick = { number ->
                        CallNumberAction2(viewModel, context)(number)
                    }
                )
            }
        }
    )
}

/**
 * Renders one 48 dp row: the avatar, a 5 dp gap, the name, then the presence indicator at the far
 * end.
 */
@Composable
fun GaldeRiaUserItem(user: PhoneableContact, onClick: (PhoneableContact) -> Unit) {
    // The whole surface is clickable, so a tap anywhere in the row passes this same user to
    // onClick.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = true) { onClick(user) },
        color = MaterialTheme.colors.surface,
        contentColor = MaterialTheme.colors.onSurface
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            val context = LocalContext.current
            val avatarId = user.avatarId
            // The URL is built by formatting avatarId into a string resource only when an id
            // exists. Otherwise it stays null, and AvatarState still gets initials and a color
            // derived from the name.
            val avatarUrl = if (avatarId != null) context.getString(2132017645, avatarId) else null
            val avatarState = AvatarState(
                avatarUrl,
                AvatarHelper.initials(user.name),
                AvatarHelper.color(user.name),
                emptyList()
            )
            Avatar(
                avatarState,
                32.dp,
                visibilityState = user.presence,
                backgroundColor = MaterialTheme.colors.surface
            )
            Spacer(Modifier.width(5.dp))
            Text(user.name)
            // The weighted spacer takes up all the width left over after the avatar and the name,
            // which pushes the presence indicator to the end of the row.
            Spacer(Modifier.weight(1f))
            PresenceIndicator(user.presence, Modifier.size(24.dp))
        }
    }
}

/**
 * Lays out, from top to bottom, the avatar, the name, the number card and the contact list, each
 * preceded by a 20 dp gap, inside 30 dp side padding.
 */
@Composable
fun GaldeRiaContent(
    galdeRiaState: GaldeRiaUiModel,
    onClick: (PhoneableContact) -> Unit = EmptyUserClickHandler,
    onFlagClick: (Int) -> Unit = EmptyIntHandler
) {
    Column(
        modifier = Modifier
            .background(colorResource(2131099648))
            .fillMaxWidth()
            .padding(horizontal = 30.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.height(20.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(100.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // When galdeRia is null, both helpers get an empty string, so the avatar is drawn from
            // the empty name.
            InitialsAvatar(
                AvatarHelper.initials(galdeRiaState.galdeRia?.name ?: ""),
                AvatarHelper.color(galdeRiaState.galdeRia?.name ?: ""),
                100.dp,
                Modifier.clip(RoundedCornerShape(16.dp))
            )
        }
        Spacer(Modifier.height(20.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = galdeRiaState.galdeRia?.name ?: "",
                color = colorResource(2131099715),
                fontSize = 28.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body1
            )
        }
        Spacer(Modifier.height(20.dp))
        // A tap anywhere on the card fires onFlagClick. With no galdeRia it sends 0, the same
        // fallback the number text below shows, so the shown value and the sent value always
        // match.
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(16.dp))
                .background(MaterialTheme.colors.surface)
                .padding(horizontal = 10.dp)
                .clickable { onFlagClick(galdeRiaState.galdeRia?.number ?: 0) }
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(2132017594),
                    color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
                    fontSize = 12.sp,
                    style = MaterialTheme.typography.subtitle2
                )
                Spacer(Modifier.width(5.dp))
                // The number is turned to text only here; a missing galdeRia shows "0" rather than
                // an empty field.
                Text(
                    text = (galdeRiaState.galdeRia?.number ?: 0).toString(),
                    fontWeight = FontWeight.SemiBold
                )
                Spacer(Modifier.weight(1f))
                Icon(
                    painter = painterResource(2131231011),
                    contentDescription = "",
                    modifier = Modifier.padding(10.dp)
                )
            }
        }
        Spacer(Modifier.height(20.dp))
        // Contact rows are composed lazily as they scroll into view, inside the same rounded,
        // padded surface style as the number card.
        LazyColumn(
            modifier = Modifier
                .clip(RoundedCornerShape(16.dp))
                .background(MaterialTheme.colors.surface)
                .padding(horizontal = 10.dp)
        ) {
            // Each entry in users becomes one row, and every row shares the caller's onClick. An
            // empty list renders only the clipped background.
            items(galdeRiaState.users) { user ->
                GaldeRiaUserItem(user = user, onClick = onClick)
            }
        }
    }
}
