/*
 * A text change callback that stores the typed string in the owner's nameState.
 */
package app.contacts2

class StateSetterLambda(private val owner: EditContactViewModel) : (String) -> Unit {
    override fun invoke(it: String) {
        owner.nameState.value = it
    }
}
