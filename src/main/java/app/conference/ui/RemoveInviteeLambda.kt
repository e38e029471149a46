/*
 * Callback that removes every contact matching the given invitee, re-sorts the rest and sets the
 * loading flag.
 */
package app.conference.ui

internal class RemoveInviteeLambda(
    private val viewModel: CreateConferenceViewModel,
    private val invitee: SimpleInviteeUiModel,
) : () -> Unit {

    override fun invoke() {
        val contacts = viewModel.contacts
        val newContacts = contacts.value.toMutableList()
        // removeIf drops every match, so duplicates all go; if nothing matches, the list is only
        // re-sorted.
        newContacts.removeIf(ContactMatchPredicate(invitee))
        contacts.value = newContacts.sortedWith(ContactNameSortComparator())
        viewModel.isLoading.value = true
    }

}
