/*
 * Callback that clears the view model's selected contact.
 */
package app.contacts2

class DismissDialogAction(
    private val viewModel: TenantViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.selectedContact.value = null
    }
}
