package app.accounts

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.findNavController
import app.profile.ui.InfoRow
import app.ui.TopAppBar
import com.beldavio.android_app.R
import kotlinx.coroutines.CoroutineScope

/**
 * The active account (AccountFragment): its name, company, chat status and inclusive minutes, and
 * the rows to the accounts, the linked devices and the desktop connection.
 */
@Composable
fun AccountScreen(viewModel: AccountViewModel, scope: CoroutineScope) {
    val state = viewModel.uiState.collectAsState().value
    val view = LocalView.current
    val navController = remember(view, scope) { view.findNavController() }
    Scaffold(topBar = { TopAppBar(title = stringResource(R.string.account), onBack = { navController.navigateUp() }) }) { padding ->
        Column(modifier = Modifier.padding(padding).fillMaxSize()) {
            if (state.isLoading) CircularProgressIndicator(modifier = Modifier.padding(16.dp))
            Column(modifier = Modifier.padding(16.dp)) {
                Text(text = state.userName, style = MaterialTheme.typography.h6)
                state.companyName?.let { Text(text = it, style = MaterialTheme.typography.body2) }
                state.userStatus?.getOrNull()?.let { Text(text = it, style = MaterialTheme.typography.caption) }
                state.inclusiveMinutes?.let { Text(text = "${stringResource(R.string.inclusive_minutes)}: $it", style = MaterialTheme.typography.body2) }
            }
            InfoRow(label = stringResource(R.string.accounts), onClick = NavigateToFirstDestinationAction(navController))
            InfoRow(label = stringResource(R.string.device_link_settings), onClick = NavigateToSecondDestinationAction(navController))
            InfoRow(label = stringResource(R.string.item_connect_desktop), onClick = NavigateToThirdDestinationAction(navController))
        }
    }
}
