/*
 * Renders one of three contact streams from ContactsViewModel as a list and routes each tap to a
 * destination chosen by the contact's type. The viewType picks the flow, a loading indicator
 * covers the case where nothing has loaded yet, and the list's selection callback builds the
 * navigation arguments.
 */
package app.contacts2

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import app.contact.ui.ContactList
import app.customtheme.PermissionScreens
import app.resource.ResourceStatus as LoadStatus
import com.beldavio.android_app.R
import app.contacts2.ContactSource as ByteTask

@Composable
fun ContactView(
    viewModel: ContactsViewModel,
    navController: NavController,
    viewType: Int
) {

    // 0 (DEFAULT_ID) collects contacts, 1 collects showContacts and 2 collects contactsModel; any
    // other value, such as 3, throws. Each flow starts from an empty ContactsUiState until its
    // first emission.
    val state by when (viewType) {
        ContactViewFragment2.DEFAULT_ID ->
            viewModel.contacts.collectAsState(ContactsUiState())
        1 ->
            viewModel.showContacts.collectAsState(ContactsUiState())
        2 ->
            viewModel.contactsModel.collectAsState(ContactsUiState())
        else ->
            throw IllegalArgumentException("Invalid contact view type $viewType")
    }

    // The indicator shows only while loading with no contacts; once any contacts exist, the list
    // stays visible even during a reload.
    if (state.status == LoadStatus.LOADING &&
        state.contacts.isEmpty()
    ) {
        PermissionScreens.LoadingIndicator()
    } else {
        // Contacts that are neither hunt groups nor channels open the contact's screen with the
        // arguments ContactViewFragment reads (as ContactOpenAction gives them).
        ContactList(
            contacts = state.contacts,
            sortByFirstName = state.sortByLastName,
            onContactSelected = { contact ->
                when (contact.type) {
                    // For this type apiContactId holds the hunt group uuid, and the !! throws if
                    // it is null.
                    ByteTask.GALDERIA ->
                        navController.navigate(
                            R.id.hunt_groups_destination,
                            bundleOf("com.beldavio.extra.HUNT_GROUP_ID" to
                                contact.apiContactId!!)
                        )
                    // The tenant id likewise comes from apiContactId, and a null there throws.
                    ByteTask.TENANT ->
                        navController.navigate(
                            R.id.tenant_destination,
                            bundleOf("com.beldavio.extra.TENANT_ID" to
                                contact.apiContactId!!)
                        )
                    else ->
                        navController.navigate(R.id.contacts_fragment_nav_action, bundleOf(
                            "tag_uuid" to contact.apiContactId.orEmpty(),
                            "com.beldavio.extra.PHONE_BOOK_CONTACT_ID" to contact.phoneBookContactId.orEmpty(),
                            "com.beldavio.extra.PHONE_CONTACT_ID" to contact.phoneContactId.orEmpty(),
                            "details" to ""))
                }
            },
            modifier = Modifier.padding(horizontal = 16.dp).fillMaxSize()
        )
    }
}
