/*
 * On each number edit, replaces ownPhones at index with the typed number and the same label.
 */
package app.contacts2

class PhoneItemNumberLambda(
    private val owner: EditContactViewModel,
    private val index: Int,
    private val item: ContactNumber,
) : (String) -> Unit {
    override fun invoke(it: String) {
        owner.ownPhones[index] = ContactNumber(it, item.label)
    }
}
