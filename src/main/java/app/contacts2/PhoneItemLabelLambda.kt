/*
 * On each label edit, replaces ownPhones at index with the same number and the typed label.
 */
package app.contacts2

class PhoneItemLabelLambda(
    private val owner: EditContactViewModel,
    private val index: Int,
    private val item: ContactNumber
) : (String) -> Unit {
    override fun invoke(it: String) {
        owner.ownPhones[index] = ContactNumber(item.value, it)
    }
}
