/*
 * A text change callback that stores the typed string in the owner's emailState.
 */
package app.contacts2

class StateSetterLambda3(private val owner: EditContactViewModel) : (String) -> Unit {
    override fun invoke(it: String) {
        owner.emailState.value = it
    }
}
