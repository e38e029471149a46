/*
 * Builds the conference-creation form. ConferenceScaffold wraps CreateConferenceScreen in a top
 * bar: Done calls startConference, the back arrow leaves, and loadState is watched so the form
 * leaves once the conference is sent. The screen shows a search field, a results list visible only
 * while that field has focus, and the selected members. Each ContactRow adds or removes a member
 * by replacing viewModel.contacts and then setting isLoading to true. That makes the view model's
 * uiState recompute the results against the new selection.
 */
package app.conference.ui

import android.app.Activity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.chat.contact.AvatarState
import avatar.Avatar as StatusAvatar
import app.chat2.AvatarHelper
import app.conference.LoadState
import com.beldavio.android_app.R

@Composable
fun ConferenceScaffold(
    viewModel: CreateConferenceViewModel,
    navController: NavController
) {
    // The form's way back, for its back arrow and for Done once startConference has sent the conference (loadState
    // SUCCESS): the screen below it, or the call when the form is its activity's first screen (NewCallActivity with
    // CALL_ID and CALL_CLI), which popping would leave empty.
    val activity = LocalContext.current as? Activity
    val leave: () -> Unit = { if (navController.previousBackStackEntry == null) activity?.finish() else navController.popBackStack() }
    // Resetting loadState to null first turns this check false, so the effect leaves composition;
    // left at SUCCESS, any fresh composition of this scaffold would leave again at once.
    if (viewModel.loadState.value == LoadState.SUCCESS) {
        LaunchedEffect(Unit) {
            viewModel.loadState.value = null
            leave()
        }
    }
    Scaffold(
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(
                        onClick = leave,
                        content = ConferenceComposables.secondaryIconContent
                    )
                },
                actions = {
                    IconButton(
                        onClick = { viewModel.startConference() },
                        content = ConferenceComposables.iconContent
                    )
                },
            )
        },
    ) {
        // The Scaffold's inner padding keeps the form clear of the top bar.
        return@Scaffold CreateConferenceScreen(modifier = Modifier.padding(it), viewModel = viewModel)
    }
}

@Composable
fun CreateConferenceScreen(
    modifier: Modifier,
    viewModel: CreateConferenceViewModel,
) {
    Column(modifier = modifier.padding(10.dp)) {
        // Focus of the search field, kept across recompositions; it decides whether the results
        // list below is shown.
        var isFocused by remember { mutableStateOf(false) }
        val uiState: CreateConferenceUiState by viewModel.uiState.collectAsState()
        Text(
            text = stringResource(R.string.create_conference_title),
            modifier = Modifier.padding(10.dp)
        )
        // The field shows uiState.searchValue, so typed text comes back through the view model's
        // combine, which emits only after each of its three flows has emitted once.
        TextField(
            value = uiState.searchValue,
            onValueChange = { viewModel.searchQuery.value = it },

            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth()
                .onFocusChanged { isFocused = it.isFocused },
            placeholder = {
                Text(text = "")
            },
            leadingIcon = {
                Icon(imageVector = Icons.Default.Search, contentDescription = "")
            },
            trailingIcon = {
                // clears the search query once something was typed
                if (uiState.searchValue.text.isNotEmpty()) {
                    // An empty query matches every remote contact, since contains with an empty
                    // string is true, so the results list then holds all contacts not yet
                    // selected.
                    IconButton(onClick = { viewModel.searchQuery.value = TextFieldValue() }) {
                        Icon(imageVector = Icons.Default.Close, contentDescription = "")
                    }
                }
            },
            singleLine = true,
            shape = RoundedCornerShape(10.dp),
            colors = TextFieldDefaults.textFieldColors(backgroundColor = Color.Transparent),
        )
        // search results are only shown while the search field has focus
        AnimatedVisibility(visible = isFocused) {
            LazyColumn {
                // Result rows get selected false: the row itself ignores clicks and only its add
                // button acts.
                items(uiState.filteredContacts) { contact ->
                    ContactRow(
                        viewModel = viewModel,
                        contact = contact,
                        selected = false
                    )
                }
            }
        }
        // contacts is Compose state read directly, so this header and the list below follow adds
        // and removes at once, without waiting for uiState.
        if (viewModel.contacts.value.isNotEmpty()) {
            Text(
                text = stringResource(R.string.selected_contacts),
                modifier = Modifier.padding(10.dp)
            )
        }
        LazyColumn(modifier = Modifier
            .padding(horizontal = 20.dp)
            .fillMaxWidth())
        {
            items(viewModel.contacts.value) { contact ->
                ContactRow(
                    viewModel = viewModel,
                    contact = contact,
                    selected = true
                )
            }

        }
    }
}

@Composable
fun ContactRow(
    viewModel: CreateConferenceViewModel,
    contact: SimpleInviteeUiModel,
    selected: Boolean
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = selected) {
                // Removal goes by full equality, random id included; rows in the selected list are
                // the very objects that were added, so they match. Setting isLoading to true
                // re-runs the view model's combine, which puts the member back into the results
                // and resets the flag to false, so the next click can change it again.
                viewModel.contacts.value = viewModel.contacts.value.filterNot(ContactMatchPredicate(contact))
                viewModel.isLoading.value = true
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        val context = LocalContext.current
        // Null when the contact has no avatar key, otherwise the key formatted into the
        // avatar_name string resource.
        val avatarKey =
            contact.avatarKey?.let { key -> context.getString(R.string.avatar_name, key) }
        StatusAvatar(
            AvatarState(
                avatarKey,
                AvatarHelper.initials(contact.name),
                Color(AvatarHelper.hueColor(contact.name)),
                emptyList()
            ),
            size = 30,
        )
        Spacer(modifier = Modifier.width(5.dp))
        // With no name the number is the title, and the second Text below is skipped so the number
        // is not shown twice.
        Text(text = contact.name ?: contact.number, maxLines = 1)
        Spacer(modifier = Modifier.weight(1f))
        if (contact.name != null) {
            // Selected rows pad the number by 10 dp; result rows use 0 dp because the add button
            // after it carries its own padding.
            Text(
                text = contact.number,
                modifier = Modifier.padding(if (selected) 10.dp else 0.dp),
                color = LocalContentColor.current.copy(alpha = 0.25f),
                maxLines = 1
            )
        }
        // Adding appends and re-sorts by name with ContactNameAscComparator, so a member without a
        // name goes first; the isLoading write then re-filters the results so the added number
        // drops out.
        if (!selected) {
            IconButton(
                onClick = {
                    viewModel.contacts.value =
                        (viewModel.contacts.value + contact).sortedWith(ContactNameAscComparator())
                    viewModel.isLoading.value = true
                },
                modifier = Modifier.padding(horizontal = 10.dp)
            ) {
                Icon(imageVector = Icons.Default.Add, contentDescription = "")
            }
        }
    }
}
