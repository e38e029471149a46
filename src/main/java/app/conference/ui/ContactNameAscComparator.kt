/*
 * Orders invitees by name ascending; a null name sorts before any name.
 */
package app.conference.ui

class ContactNameAscComparator : Comparator<SimpleInviteeUiModel> {
    override fun compare(a: SimpleInviteeUiModel, b: SimpleInviteeUiModel): Int =
        compareValues(a.name, b.name)
}
