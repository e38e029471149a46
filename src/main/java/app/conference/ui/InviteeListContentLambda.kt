/*
 * Fills a lazy list with one unselected ContactRow and a divider for each contact in the view
 * model.
 */
package app.conference.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider

internal class InviteeListContentLambda(
    private val viewModel: CreateConferenceViewModel,
) : Function1<LazyListScope, Unit> {
    override fun invoke(list: LazyListScope) {
        // Contacts are read once, when the list content is built, and each id must differ from the
        // others because lazy list keys cannot repeat.
        val contacts = viewModel.contacts.value
        list.items(contacts, key = { it.id }) { invitee ->
            ContactRow(viewModel, invitee, false)
            Divider()
        }
    }

}
