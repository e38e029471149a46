/*
 * Removes the otherPhones entry at an index fixed at construction, so that index must still be in
 * range when invoked.
 */
package app.contacts2

class RemoveContactNumberAction(
    private val state: EditContactViewModel,
    private val index: Int
) : () -> Unit {

    override fun invoke() {
        state.otherPhones.removeAt(index)
    }
}
