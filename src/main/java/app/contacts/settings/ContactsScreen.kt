/*
 * Renders the contacts settings screen: a scaffold whose top bar navigates back, around a
 * scrollable card with a sort-by-last-name toggle and an active phone books row. ContactsScreen
 * reads the settings from the view model's state. It passes plain values and callback objects down
 * to ContactSettingsContent, which holds no state of its own beyond scroll position. Flipping the
 * toggle calls back into the view model, and tapping the phone books row navigates onward.
 */
package app.contacts.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.R
import app.customtheme.TopAppBar
import app.profile.ui.InfoRow
import app.profile.ui.ToggleRowWithDivider

@Composable
internal fun ContactsScreen(viewModel: ContactSettingsViewModel, navController: NavController) {
    // Collecting the state makes the screen recompose with the new toggle and count whenever the
    // view model publishes new settings.
    val settings = viewModel.uiState.collectAsState().value.settings
    Scaffold(topBar = { TopAppBar(stringResource(R.string.contacts_title), PopBackStackAction(navController)) }) { innerPadding ->
        ContactSettingsContent(
            Modifier.padding(innerPadding),
            settings.sortByLastName,
            SortToggleHandler(viewModel),
            settings.activePhoneBookCount,
            NavigateToResourceAction(navController)
        )
    }
}

/**
 * The defaults let it render on its own, with callbacks that do nothing.
 */
@Composable
internal fun ContactSettingsContent(
    modifier: Modifier = Modifier,
    sortByLastName: Boolean = false,
    onSortChanged: (Boolean) -> Unit = NoOpBooleanConsumer,
    activePhoneBookCount: Int? = null,
    onNavigate: () -> Unit = NoOpAction
) {
    val sortByLastNameText = stringResource(R.string.sort_by_last_name)
    Column(
        modifier = modifier
            .background(colorResource(R.color.settings_background))
            .padding(vertical = 16.dp)
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        // The card starts from a fresh modifier, then adds its own inset and rounded surface
        Column(
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(MaterialTheme.colors.surface)
        ) {
            ToggleRowWithDivider(
                title = sortByLastNameText,
                checked = sortByLastName,
                onCheckedChange = onSortChanged
            )
            // A null count shows an empty value; otherwise a count such as 3 is formatted through
            // the active_phone_books_count string.
            InfoRow(
                label = stringResource(R.string.active_phone_books),
                value = activePhoneBookCount?.let { stringResource(R.string.active_phone_books_count, it) } ?: "",
                onClick = onNavigate
            )
        }
    }
}
