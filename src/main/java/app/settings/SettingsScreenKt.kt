/*
 * Builds a settings screen in Compose. showSettingsScreen owns the screen state and wires each row
 * of showSettingsList to a navigation route, a dial intent or a tap counter. showSettingsList
 * holds no state: it lays out two rounded card groups plus a version line and reports taps through
 * its callbacks. Each tap on the version line raises a counter held in showSettingsScreen, and
 * from the second tap a full-width dialog hosting showInputForm is composed. showInputForm keeps
 * its own text state and hands the text out only through onInput, while its cancel button calls
 * onSubmit, which the screen uses to reset the counter and close the dialog.
 */
package app.settings

import android.content.Intent
import android.net.Uri
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AccountBox
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.Phone
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavController
import app.profile.ui.Badge
import app.profile.ui.Label
import app.ui.TopAppBar
import kotlinx.coroutines.launch

/**
 * Form card with a title, a hint and a free-text field. The text lives in local state, so it is
 * lost whenever the form leaves composition, for example when the dialog closes. Both callbacks
 * default to no-ops.
 */
@Composable
fun showInputForm(
  onSubmit: () -> Unit = {},
  onInput: (String) -> Unit = {},
) {
    // remember keeps the typed text across recompositions; without it each keystroke would
    // recompose the field back to empty.
    val phoneNumber = remember {
        mutableStateOf(
            value = ""
        )
    }
    // Modifier order matters here. The outer padding insets the card from the dialog edges,
    // imePadding lifts it above the keyboard, the translucent rounded background is then drawn,
    // and the inner 16 dp padding spaces the content inside it.
    Column(
        modifier = Modifier.padding(horizontal = 32.dp)
            .imePadding()
            .background(
                color = MaterialTheme.colors.surface.copy(
                    alpha = 0.9F ),
                shape = RoundedCornerShape(6.dp) )
            .padding(16.dp)
    ) {
        Text(
            text = stringResource(2132018062),
            color = MaterialTheme.colors.primary,
            fontSize = 16.sp,
            style = MaterialTheme.typography.h6 )
        Spacer( modifier = Modifier.height(2.dp) )
        Text(
            text = stringResource(2132018063),
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colors.onSurface.copy(
                alpha = 0.6F ),
            fontSize = 12.sp,
            style = MaterialTheme.typography.subtitle2 )
        Spacer( modifier = Modifier.height(2.dp) )
        // The field is controlled: onValueChange writes into phoneNumber and the new value flows
        // back in on recomposition. maxLines caps the visible lines at four, not the length of the
        // text.
        TextField(
            value = phoneNumber.value,
            onValueChange = {
                phoneNumber.value =
                    it
            },
            modifier = Modifier.fillMaxWidth(),
            label = { Icon( imageVector = Icons.Outlined.Edit, contentDescription = null ) },
            maxLines = 4 )
        Spacer( modifier = Modifier.height(4.dp) )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End
        ) {
            // Cancel calls onSubmit rather than onInput, so the typed text is dropped; the screen
            // uses this callback to reset its counter.
            TextButton(
                onClick = onSubmit ) {
                Text( text = stringResource(android.R.string.cancel) )
            }
            // The entered text is only handed over once it is longer than ten characters
            Button(
                onClick = { onInput( phoneNumber.value ) },
                enabled = phoneNumber.value.length > 10 ) {
                Text( text = stringResource(android.R.string.ok) )
            }
        }
    }
}

/**
 * Every tap is passed up through a callback. subtitle both decides whether the first row of the
 * second group exists and is shown in parentheses after that row's label.
 */
@Composable
fun showSettingsList(
  modifier: Modifier = Modifier,
  onA: () -> Unit = {},
  onB: () -> Unit = {},
  onC: () -> Unit = {},
  onD: () -> Unit = {},
  onE: () -> Unit = {},
  subtitle: String? = null,
  onF: () -> Unit = {},
  onG: () -> Unit = {},
  onH: () -> Unit = {},
  onI: () -> Unit = {},
  showLoading: Boolean = false,
) {
    // verticalScroll comes after fillMaxSize, so the column fills the screen and its content
    // scrolls when the rows do not fit.
    Column(
        modifier = modifier
            .background(colorResource(2131099648), RectangleShape)
            .padding(vertical = 16.dp)
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 8.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(MaterialTheme.colors.surface, RectangleShape)
        ) {
            Badge(
                label = stringResource(2132017183),
                icon = { Icon( imageVector = Icons.Outlined.Person, contentDescription = null ) },
                onBadgeClick = onA )
            // Dividers between rows are drawn only when showLoading is true; showSettingsScreen
            // passes false, so on that screen the rows sit with no dividers.
            if (showLoading) {
                Divider()
            }
            Badge(
                label = stringResource(2132017410),
                icon = { Icon( imageVector = Icons.Outlined.Phone, contentDescription = null ) },
                onBadgeClick = onB )
            if (showLoading) {
                Divider()
            }
            Badge(
                label = stringResource(2132017441),
                icon = { Icon( imageVector = Icons.Outlined.CheckCircle, contentDescription = null ) },
                onBadgeClick = onC )
            if (showLoading) {
                Divider()
            }
            // This row reports taps to onE and the next row to onD, so the order of the callbacks
            // does not follow the order of the rows.
            Badge(
                label = stringResource(2132017481),
                icon = { Icon( imageVector = Icons.Outlined.AccountBox, contentDescription = null ) },
                onBadgeClick = onE )
            if (showLoading) {
                Divider()
            }
            Badge(
                label = stringResource(2132017884),
                icon = { Icon( imageVector = Icons.Outlined.Settings, contentDescription = null ) },
                onBadgeClick = onD )
        }
        Spacer( modifier = Modifier.height(20.dp) )
        Column(
            modifier = Modifier.padding(horizontal = 8.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(MaterialTheme.colors.surface, RectangleShape)
        ) {
            // With a null subtitle both this row and the divider after it are left out, and the
            // group starts with the onG row.
            if (subtitle != null) {
                Label(
                    text = "${stringResource(2132017200)} ($subtitle)",
                    color = MaterialTheme.colors.primary,
                    onClick = onF )
                if (showLoading) {
                    Divider()
                }
            }
            Label(
                text = stringResource(2132017717),
                onClick = onG )
            if (showLoading) {
                Divider()
            }
            Label(
                text = stringResource(2132017237),
                onClick = onH )
        }
        Spacer( modifier = Modifier.height(8.dp) )
        // The resource label is joined with a version string fixed in the code, giving text of the
        // form "label: 5.3.16".
        val text = "${stringResource(2132017336)}: 5.3.16"
        val tint = MaterialTheme.colors.onSurface.copy(
            alpha = 0.6F )
        // The click area has role Button for accessibility and a remembered interaction source so
        // the ripple state survives recomposition. The 8 dp padding after clickable lies inside
        // the touch area and enlarges it, while the 12 dp start padding lies outside it.
        Text(
            text = text,
            modifier = Modifier.padding(start = 12.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(),
                    role = Role.Button,
                    onClick = onI )
                .padding(8.dp),
            color = tint,
            fontSize = 12.sp,
            style = MaterialTheme.typography.body2 )
    }
}

/**
 * Reads the support number from the view model's UI state, owns the scaffold state and the tap
 * counter, and maps each list callback to a route or intent.
 */
@Composable
fun showSettingsScreen(
  viewModel: SettingsMenuViewModel,
  navController: NavController,
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val scaffoldState = rememberScaffoldState()
    // This is null when no back dispatcher owner is provided, and then the top bar's back action
    // does nothing.
    val backPressedDispatcher =
        LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    // Counts taps on the version line. It is only incremented by onI and set back to 0 when the
    // dialog is dismissed or cancelled.
    val clicks = remember {
        mutableStateOf(
            value = 0
        )
    }
    // Tapping the version line twice opens the input dialog
    if (clicks.value >= 2) {
        // usePlatformDefaultWidth false lets the dialog span the window, leaving the form's own 32
        // dp side padding as its margin. Tracing the counter: the first tap sets 1 and shows
        // nothing, the second sets 2 and composes the dialog, and any further taps keep it open.
        Dialog(
            onDismissRequest = { clicks.value = 0 },
            properties = DialogProperties(usePlatformDefaultWidth = false) ) {
            showInputForm(
                onSubmit = { clicks.value = 0 },
                // OK sends the typed text as a bug report; the snackbar then tells it is submitted.
                onInput = BugReportCallback(clicks, coroutineScope, scaffoldState, context) )
        }
    }
    // collectAsState subscribes to the state flow, so a new support number recomposes the screen
    // and updates both the subtitle and the dial intent. ACTION_DIAL only opens the dialer with
    // the number filled in and does not place the call.
    val supportPhoneNumber = viewModel.uiState
        .collectAsState().value.supportPhoneNumber
    // The scaffold's content padding is passed to the list so the rows are not drawn under the top
    // bar.
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            TopAppBar(
                title = stringResource(2132018001),
                onBack = { backPressedDispatcher?.onBackPressed() } )
        } ) { padding ->
        showSettingsList(
            modifier = Modifier.padding(padding),
            onA = { navController.navigate( route = "profile" ) },
            onB = { navController.navigate( route = "mobile" ) },
            onC = { navController.navigate( route = "verify" ) },
            onD = { navController.navigate( route = "wallet_settings" ) },
            onE = { navController.navigate( route = "wallet" ) },
            subtitle = supportPhoneNumber,
            onF = {
                context.startActivity(
                    Intent(Intent.ACTION_DIAL, Uri.parse("tel:$supportPhoneNumber")) )
            },
            onG = { navController.navigate( route = "privacy_policy" ) },
            onH = { navController.navigate( route = "terms" ) },
            onI = {
                clicks.value++
            },
            showLoading = false )
    }
}
