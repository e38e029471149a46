/*
 * Renders a settings screen that lists phone books, each with an on/off switch. PhoneBookScreen
 * collects the view model's uiState and passes its Resource2 to PhoneBookContent. PhoneBookContent
 * picks one of four views: a loading indicator, the list, an error message or an empty message.
 * Toggling a row sends the book and the new value back through the callback to
 * updatePhoneBookActive. The screen never edits the list itself, so a switch shows the new value
 * only once uiState emits updated data.
 */
package app.contacts.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.customtheme.AppTopBar
import app.customtheme.PermissionScreens
import com.beldavio.android_app.R
import app.phonebook.PhoneBook
import app.profile.ui.ToggleRowWithDivider
import app.resource.Resource2

@Composable
fun PhoneBookScreen(
    viewModel: PhoneBooksSelectViewModel,
    navController: NavController,
) {
    // Each new uiState value recomposes the scaffold and its content with the latest phone books
    // resource.
    val uiState by viewModel.uiState.collectAsState()
    Scaffold(
        topBar = {
            AppTopBar(
                stringResource(R.string.phone_book_msg),
                { navController.navigateUp() },
            )
        },
    ) { paddingValues ->
        PhoneBookContent(
            modifier = Modifier.padding(paddingValues),
            phoneBooks = uiState.phoneBooks,
            onUpdatePhoneBookActive = { phoneBook, active ->
                viewModel.updatePhoneBookActive(
                    userUuid = phoneBook.userUuid,
                    phoneBookUuid = phoneBook.phoneBookUuid,
                    isActive = active,
                )
            },
        )
    }
}

@Composable
fun PhoneBookContent(
    modifier: Modifier = Modifier,
    phoneBooks: Resource2<List<PhoneBook>> = Resource2.loadingEmpty(),
    onUpdatePhoneBookActive: (PhoneBook, Boolean) -> Unit = { _, _ -> },
) {
    Box(
        modifier = modifier,
    ) {
        val books = phoneBooks.data
        // Branch order matters: non-empty data wins over both loading and error, so a failed
        // reload keeps the last list visible instead of replacing it with the error message.
        when {
            // Only a load with nothing to show yet gets the full-screen indicator. For example,
            // data = emptyList() with loading status lands here, not on EmptyState.
            books.isNullOrEmpty() && phoneBooks.status.isLoading() -> PermissionScreens.loadingIndicator()

            // Loading status is still passed on as active, so a refresh spinner can sit over the
            // rows already shown.
            !books.isNullOrEmpty() -> PhoneBookList(
                active = phoneBooks.status.isLoading(),
                phoneBooks = books,
                onUpdatePhoneBookActive = onUpdatePhoneBookActive,
            )

            // Reached only when there are no rows and no load is running. Null or empty data
            // without an error falls through to EmptyState.
            phoneBooks.isError -> ErrorState()

            else -> EmptyState()
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PhoneBookList(
    active: Boolean,
    phoneBooks: List<PhoneBook>,
    onUpdatePhoneBookActive: (PhoneBook, Boolean) -> Unit,
) {
    // The state mirrors active, so the indicator spins while the view model reports loading and
    // stops when it doesn't.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = active,
        onRefresh = {},
    )
    Box(
        modifier = Modifier
            .background(colorResource(2131099648))
            .padding(vertical = 16.dp)
            .fillMaxSize(),
    ) {
        Box(
            // The pull gesture is disabled; the state only drives the indicator.
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .clip(RoundedCornerShape(12))
                .background(MaterialTheme.colors.background)
                .pullRefresh(pullRefreshState, false),
        ) {
            LazyColumn(
                modifier = Modifier.background(MaterialTheme.colors.background),
            ) {
                // Rows are keyed by phoneBookUuid so each row's state follows its book if the list
                // order changes. The uuids must be unique within the list, since LazyColumn
                // rejects duplicate keys.
                items(
                    count = phoneBooks.size,
                    key = { i -> phoneBooks[i].phoneBookUuid },
                    contentType = { _ -> null },
                ) { index ->
                    val phoneBook = phoneBooks[index]
                    // The switch is driven by phoneBook.isActive, so it stays at the old value
                    // until the caller supplies a list with the changed flag.
                    ToggleRowWithDivider(
                        title = phoneBook.name,
                        checked = phoneBook.isActive,
                        onCheckedChange = { checked ->
                            onUpdatePhoneBookActive(phoneBook, checked)
                        },
                    )
                }
            }
            // It is declared after the list inside the same Box, so it overlays the top of the
            // rows rather than pushing them down.
            PullRefreshIndicator(
                refreshing = active,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter),
                contentColor = MaterialTheme.colors.primary,
            )
        }
    }
}

/**
 * Shown when loading failed and there are no rows to fall back on. Its layout matches EmptyState
 * and differs only in the message text.
 */
@Composable
fun ErrorState() {
    Column(
        modifier = Modifier
            .defaultMinSize(minHeight = 60.dp)
            .fillMaxWidth()
            .background(MaterialTheme.colors.background)
            .padding(horizontal = 8.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.loading_phone_books_msg),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.body1,
        )
    }
}

@Composable
fun EmptyState() {
    Column(
        modifier = Modifier
            .defaultMinSize(minHeight = 60.dp)
            .fillMaxWidth()
            .background(MaterialTheme.colors.background)
            .padding(horizontal = 8.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.no_phone_books_msg),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.body1,
        )
    }
}
