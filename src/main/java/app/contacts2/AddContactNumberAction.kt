/*
 * Appends a blank entry, with empty value and empty label, to the view model's otherPhones list.
 */
package app.contacts2

class AddContactNumberAction(
    private val state: EditContactViewModel
) : () -> Unit {

    override fun invoke() {
        state.otherPhones.add(ContactNumber(value = "", label = ""))
    }
}
