/*
 * Renders a screen for picking a caller id from a list of synced entries and reporting the result
 * of changing it. callerIdScreen collects the view model's state and reads two parts of it: the
 * update action's progress and the loaded caller id list. The update action drives a snackbar on
 * failure and a loading dialog while submitting. callerIdContent chooses between a loading
 * indicator, an error message, the list or an empty message. callerIdList draws each entry as a
 * callerIdItem, and taps reach the view model through CallerIdClickHandler.
 */
package app.callerid

import com.beldavio.android_app.R
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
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
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.data.notifications.SyncEntry
import app.resource.Resource
import app.resource.Resource2
import app.ui.LoadingDialog
import components.LoadingIndicator
import app.ui.TopAppBar
import retrofit2.HttpException
import java.io.IOException

/**
 * Marks an entry as selected when its uuid equals selectedCallerId, so a null selectedCallerId
 * marks no row. Each row shows the entry's display as its main line and displayName as its title.
 */
@Composable
fun callerIdList(
    callerIds: List<SyncEntry>,
    selectedCallerId: String?,
    onCallerIdClicked: (SyncEntry) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier goes to the inner box, so the outer background and vertical padding
    // still fill the whole area whatever padding the caller passes.
    Box(Modifier.background(colorResource(R.color.bg_color), shape = RectangleShape).padding(vertical = 16.dp).fillMaxSize()) {
        Box(modifier.padding(horizontal = 8.dp).clip(RoundedCornerShape(12.dp)).background(MaterialTheme.colors.surface, shape = RectangleShape)) {
            LazyColumn(modifier = Modifier.background(MaterialTheme.colors.surface, shape = RectangleShape)) {
                // Each row's click lambda captures its own entry, so onCallerIdClicked receives
                // the full SyncEntry rather than just the displayed text.
                items(callerIds) { callerId ->
                    callerIdItem(
                        callerId = callerId.display, 
                        title = callerId.displayName,
                        isActive = callerId.active,
                        isSelected = callerId.uuid == selectedCallerId,
                    ) { onCallerIdClicked(callerId) }
                }
            }
        }
    }
}

/**
 * The text column takes weight 1f, which pushes the icons to the row's end. Both icons can appear
 * together, with the active check placed before the selection mark.
 */
@Composable
fun callerIdItem(
    callerId: String,
    title: String?,
    isActive: Boolean,
    isSelected: Boolean,
    onClick: () -> Unit = {},
) {
    Row(
        Modifier.fillMaxWidth()
            .height(60.dp)
            .clickable(onClick = onClick)
            .background(MaterialTheme.colors.surface, shape = RectangleShape)
            .padding(horizontal = 24.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(Modifier.weight(1f)) {
            Text(text = callerId, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.body1)
            // The title is only shown when it adds something beyond the caller id itself
            if(title != null && !title.equals(callerId, ignoreCase = true)) {
                // For example, a caller id of "office" with a title of "Office" shows a single
                // line, while a title of "Front desk" adds a second line.
                Text(text = title, style = MaterialTheme.typography.body1)
            }
        }

        // Each spacer is added only together with its icon, so a row without icons keeps no
        // trailing gap.
        if(isActive) {
            Spacer(Modifier.width(16.dp))
            Icon(painter = painterResource(R.drawable.ic_check), contentDescription = stringResource(R.string.accountActiveLabel), modifier = Modifier.size(16.dp), tint = MaterialTheme.colors.primary)
        }

        if(isSelected) {
            Spacer(Modifier.width(16.dp))
            Icon(painter = painterResource(R.drawable.ic_select), contentDescription = stringResource(R.string.accountSelectedLabel), modifier = Modifier.size(24.dp), tint = MaterialTheme.colors.primary)
        }
    }
}

/**
 * Derives the snackbar text and the loading dialog from updateCliActionState, and the list from
 * callerIds and currentCallerId.
 */
@Composable
internal fun callerIdScreen(viewModel: CallerIdsViewModel, navController: NavController) {
    val state by viewModel.viewState.collectAsState()
    val updateCliAction = state.updateCliActionState
    val scaffoldState = rememberScaffoldState()
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = { TopAppBar(title = stringResource(R.string.callerIdLabel), { navController.popBackStack() }) },
    ) { paddingValues ->
        
        if(updateCliAction is Resource.Error) {
            // Without a message from the failure itself, derive one from its cause
            val errorMsg = updateCliAction.message ?: when(updateCliAction.exception) {
                is HttpException -> if((updateCliAction.exception as HttpException).code() / 100 == 5) stringResource(R.string.serverErrorMsg) else stringResource(R.string.operationFailedMsg)
                is IOException -> stringResource(R.string.networkErrorMsg, stringResource(R.string.hostCallIdService))
                else -> stringResource(R.string.unrecoverableError)
            }

            // With no message, a 503 gives 503 / 100 == 5 and shows the server error text, while a
            // 404 gives 4 and shows the generic failure text. Keying the effect on the error
            // object shows the snackbar once for each new error rather than on every
            // recomposition.
            LaunchedEffect(updateCliAction) {
                scaffoldState.snackbarHostState.showSnackbar(errorMsg)
            }
        } else {
            // Any state other than an error dismisses the current snackbar, so an old error
            // message goes away once the action moves on.
            scaffoldState.snackbarHostState.currentSnackbarData?.dismiss()
        }

        // The dialog is drawn on top of the content, which is still composed below it.
        if(updateCliAction is Resource.Submitting) {
            LoadingDialog(stringResource(R.string.loading))
        }

        // A new CallerIdClickHandler is created on each recomposition of this block.
        callerIdContent(
            callerIds = state.callerIds,
            selectedCallerId = state.currentCallerId,
            modifier = Modifier.padding(paddingValues),
            onCallerIdSelected = CallerIdClickHandler(viewModel),
        )
    }
}

/**
 * Loading wins over everything else. Once loading ends, the error message appears only when there
 * is no data. For example, an error with three cached entries still shows the list. No data and no
 * error shows the empty message.
 */
@Composable
fun callerIdContent(
    callerIds: Resource2<out List<SyncEntry>>,
    selectedCallerId: String?,
    onCallerIdSelected: (SyncEntry) -> Unit,
    modifier: Modifier = Modifier,
) {
    if(callerIds.status.isLoading()) {
        LoadingIndicator()
    } else {
        val data = callerIds.data
        when {
            data.isNullOrEmpty() && callerIds.isError -> errorMessage()
            !data.isNullOrEmpty() -> callerIdList(
                modifier = modifier.fillMaxHeight(),
                callerIds = data,
                selectedCallerId = selectedCallerId,
                onCallerIdClicked = onCallerIdSelected,
            )
            else -> emptyMessage()
        }
    }
}

/**
 * Uses the same layout as errorMessage, and differs only in its text.
 */
@Composable
fun emptyMessage() {
    Column(
        Modifier.fillMaxWidth()
            .background(MaterialTheme.colors.surface, RectangleShape)
            .padding(vertical = 32.dp, horizontal = 12.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = stringResource(R.string.msgEmpty), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.body1)
    }
}

@Composable
fun errorMessage() {
    Column(
        Modifier.fillMaxWidth()
            .background(MaterialTheme.colors.surface, RectangleShape)
            .padding(vertical = 32.dp, horizontal = 12.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = stringResource(R.string.errorLoadingMessages), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.body1)
    }
}
