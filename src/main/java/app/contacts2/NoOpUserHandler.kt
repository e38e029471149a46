/*
 * Stateless handler for ClientUiModel events that ignores its argument, used as a default
 * callback.
 */
package app.contacts2

object NoOpUserHandler : (ClientUiModel) -> Unit {
    override fun invoke(user: ClientUiModel) {
    }
}
