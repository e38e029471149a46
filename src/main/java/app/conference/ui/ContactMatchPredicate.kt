/*
 * Checks whether an invitee equals the target, comparing every data-class field, id included.
 */
package app.conference.ui

class ContactMatchPredicate(private val target: SimpleInviteeUiModel
) : Function1<SimpleInviteeUiModel, Boolean> {
    override fun invoke(it: SimpleInviteeUiModel): Boolean {
        return it == target
    }
}
