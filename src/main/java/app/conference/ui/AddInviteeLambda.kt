/*
 * Callback that adds one invitee to the view model's contacts, re-sorts them by name and sets the
 * loading flag.
 */
package app.conference.ui

internal class AddInviteeLambda(
    private val viewModel: CreateConferenceViewModel,
    private val invitee: SimpleInviteeUiModel,
) : () -> Unit {

    override fun invoke() {
        val contacts = viewModel.contacts
        val newContacts = contacts.value.toMutableList()
        newContacts.add(invitee)
        // A new sorted list is assigned instead of changing the old one in place, and adding the
        // same invitee twice leaves two entries.
        contacts.value = newContacts.sortedWith(ContactNameAscComparator())
        viewModel.isLoading.value = true
    }

}
