/*
 * Renders a tenant screen in Compose. TenantChatScreen collects the view model's tenant flow and
 * turns user actions into view model calls. TenantOverview then draws the tenant's avatar, name
 * and member count, followed by a lazy list of UserCard rows. Each card shows a member's avatar,
 * name, extension, an optional chat button and a presence indicator, and tapping it starts a call.
 * None of these composables hold their own state: which card's dropdown is open comes in as
 * expandedExtension and is changed only through toggleDropdown.
 */
package app.contacts2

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
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import app.avatar.InitialsText as InitialsAvatar
import app.avatar.StatusAvatar as UserAvatar
import app.chat.contact.AvatarState as AvatarData
import app.chat2.AvatarHelper
import app.contact.ui.PresenceIndicator
import app.customtheme.AppTopBar
import app.data.tenants.Client

@Composable
fun TenantChatScreen(
    viewModel: TenantViewModel,
    navController: NavController,
    navigateToChat:(id:String,tenantName:String,currentUserName:String) -> Unit
) {
    // Remembered so the scaffold state survives recomposition.
    val scaffoldState = rememberScaffoldState()
    // Starting from an empty TenantUiModel lets the first frame render before the flow emits. Each
    // later emission triggers a recomposition, and until a tenant arrives its name shows as an
    // empty string.
    val tenantState = viewModel.tenantUiModel.collectAsState(initial = TenantUiModel())
    // Read here during composition because the startCall lambda runs later in a click handler,
    // where composition locals cannot be read.
    val context = LocalContext.current

    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            // The top bar is only shown when there is a screen to go back to
            if (navController.previousBackStackEntry != null) {
                // The title slot shows the tenant name, which stays empty while tenant is null.
                // The back action pops this screen off the back stack.
                AppTopBar("", { navController.popBackStack() }) {
                    Text(tenantState.value.tenant?.name ?: "")
                }
            }
        }
    ) { padding ->
        Box(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
                .background(colorResource(2131099648), RectangleShape)
        ) {
            // The startCall lambda reads tenantState.value when it is invoked, so it receives the
            // tenant state current at click time. In contrast, expandedExtension and ownExtension
            // are read once per composition.
            TenantOverview(
                tenantState = tenantState.value,
                startCall = { user -> viewModel.startCall(context, user, tenantState.value) },
                onChat = { client -> viewModel.openChat(client, navigateToChat) },
                toggleDropdown = { viewModel.toggleDropdown() },
                callOnAvailable = { client -> viewModel.callOnAvailable(client) },
                expandedExtension = viewModel.expandedExtension.value,
                ownExtension = viewModel.ownExtension.value
            )
        }
    }
}

@Composable
fun UserCard(
    user: ClientUiModel,
    startCall: (ClientUiModel) -> Unit,
    onChat: (Client) -> Unit,
    toggleDropdown: () -> Unit,
    callOnAvailable: (Client) -> Unit,
    enabled:Boolean ,
    showBadge:Boolean
) {
    // The whole card is a click target that starts a call for this member. The dropdown below is a
    // popup anchored to this Surface and does not take space in the row layout.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = true) { startCall(user) },
        color = MaterialTheme.colors.onPrimary,
        contentColor = MaterialTheme.colors.secondaryVariant
    ) {
        // The override covers only this scope. It rounds the dropdown popup's corners, since the
        // menu takes its shape from the medium shape.
        MaterialTheme(shapes = MaterialTheme.shapes.copy(medium = RoundedCornerShape(16))) {
            // The menu is open exactly while showBadge is true, meaning this card's extension
            // matches the view model's expandedExtension. Dismissing it goes through
            // toggleDropdown, so the view model decides the new open state.
            DropdownMenu(expanded = showBadge, onDismissRequest = toggleDropdown) {
                // Each menu item closes the menu first and then runs its action. This item has no
                // enabled flag, so calling is always offered.
                DropdownMenuItem(onClick = {
                    toggleDropdown()
                    startCall(user)
                }) {
                    Icon(Icons.Default.Call, contentDescription = null)
                }
                // enabled is false when the card's extension equals the user's own extension. For
                // example, with ownExtension "201", the card for "201" greys out this item while
                // the card for "305" keeps it active.
                DropdownMenuItem(enabled = enabled, onClick = {
                    toggleDropdown()
                    callOnAvailable(user.client)
                }) {
                    Icon(Icons.Default.Notifications, contentDescription = null)
                }
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            val context = LocalContext.current
            val avatarId = user.client.avatarId
            // The URL is formatted from a string resource with the avatar id as its argument. When
            // the client has no avatarId, it stays null.
            val imageUrl = if (avatarId == null) null else context.getString(2132017645, avatarId)
            val client = user.client
            // The avatar data combines the optional image URL with initials and a color derived
            // from the client's name, plus an empty list. Member presence drives the avatar's
            // visibility state.
            UserAvatar(
                AvatarData(imageUrl, AvatarHelper.initials(client.name), AvatarHelper.color(client.name), emptyList()),
                32.dp,
                visibilityState = user.presence,
                backgroundColor = MaterialTheme.colors.onPrimary
            )
            Spacer(Modifier.width(5.dp))
            // weight(1f) gives the name block all the width left over. The name is clipped to one
            // line with an ellipsis, so the chat icon and presence indicator keep their positions.
            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(client.name, overflow = TextOverflow.Ellipsis, maxLines = 1)
                Spacer(Modifier.width(4.dp))
                Text(
                    "(${client.extension})",
                    color = MaterialTheme.colors.secondaryVariant.copy(alpha = 0.6f),
                    fontSize = 12.sp,
                    style = MaterialTheme.typography.subtitle2
                )
            }
            Spacer(Modifier.requiredWidth(10.dp))
            // Both flags must hold. canChat is nullable, and the comparison with true treats null
            // as false, which hides the button.
            if (user.userCanChat && client.canChat == true) {
                IconButton(onClick = { onChat(user.client) }) {
                    Icon(Icons.Default.Email, contentDescription = null)
                }
            }
            // This fixed gap separates the chat button, or the space it would take, from the
            // presence indicator.
            Spacer(Modifier.width(10.dp))
            PresenceIndicator(user.presence, Modifier.size(24.dp))
        }
    }
}


// --- Tenant Overview ---
@Composable
fun TenantOverview(
    tenantState: TenantUiModel,
    startCall: (ClientUiModel) -> Unit = NoOpUserHandler,
    onChat: (Client) -> Unit = NoOpAvailableHandler,
    toggleDropdown: () -> Unit,
    callOnAvailable: (Client) -> Unit,
    expandedExtension: String?,
    ownExtension: String?
) {
    // tenant may be null before data arrives. The avatar and title then receive an empty name.
    val tenantCard = tenantState.tenant
    Column(
        modifier = Modifier
            .background(colorResource(2131099648), RectangleShape)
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
            InitialsAvatar(
                AvatarHelper.initials(tenantCard?.name ?: ""),
                AvatarHelper.color(tenantCard?.name ?: ""),
                100.dp,
                Modifier.clip(RoundedCornerShape(16.dp))
            )
        }
        Spacer(Modifier.height(20.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center
        ) {
            Text(
                tenantCard?.name ?: "",
                color = colorResource(2131099715),
                fontSize = 28.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body1
            )
        }
        Spacer(Modifier.height(20.dp))
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(16.dp))
                .background(MaterialTheme.colors.onPrimary, RectangleShape)
                .padding(horizontal = 10.dp)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    stringResource(2132017936),
                    color = MaterialTheme.colors.secondaryVariant.copy(alpha = 0.6f),
                    fontSize = 12.sp,
                    style = MaterialTheme.typography.subtitle2
                )
                Spacer(Modifier.width(5.dp))
                // The count comes from the member list's size, so an empty list shows 0.
                Text("${tenantState.members.size}", fontWeight = FontWeight.SemiBold)
            }
        }
        Spacer(Modifier.height(20.dp))
        // Only visible rows are composed. The clip and background give the list the same rounded
        // panel look as the count block above.
        LazyColumn(
            modifier = Modifier
                .clip(RoundedCornerShape(16.dp))
                .background(MaterialTheme.colors.onPrimary, RectangleShape)
                .padding(horizontal = 10.dp)
        ) {
            // Items carry no key, so rows are tracked by position. Both flags are computed per
            // member. For example, with expandedExtension "305" only cards whose extension is
            // "305" open their menu, and with ownExtension "201" the card for "201" gets enabled =
            // false.
            items(tenantState.members) { user ->
                UserCard(
                    user = user,
                    startCall = startCall,
                    onChat = onChat,
                    toggleDropdown = toggleDropdown,
                    callOnAvailable = callOnAvailable,
                    enabled = user.client.extension != ownExtension,
                    showBadge = user.client.extension == expandedExtension
                )
            }
        }
    }
}
