/*
 * Replaces the otherPhones entry at index and keeps the captured label; for example ("555","work")
 * updated with "5551" becomes ("5551","work").
 */
package app.contacts2

class UpdateContactValueLambda(
    private val state: EditContactViewModel,
    private val index: Int,
    private val number: ContactNumber
) : (String) -> Unit {

    override fun invoke(newValue: String) {
        state.otherPhones[index] = ContactNumber(newValue, number.label)
    }
}
