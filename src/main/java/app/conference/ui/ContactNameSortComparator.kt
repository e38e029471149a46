/*
 * Orders invitees by name ascending, with null names sorting first.
 */
package app.conference.ui

class ContactNameSortComparator : Comparator<SimpleInviteeUiModel> {
    override fun compare(a: SimpleInviteeUiModel, b: SimpleInviteeUiModel): Int =
        compareValues(a.name, b.name)
}
