/*
 * A text change callback that stores the typed string in the owner's phoneState.
 */
package app.contacts2

class StateSetterLambda2(private val owner: EditContactViewModel) : (String) -> Unit {
    override fun invoke(it: String) {
        owner.phoneState.value = it
    }
}
