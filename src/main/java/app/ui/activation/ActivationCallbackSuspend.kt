/*
 * Runs onComplete once and returns; nothing in it actually suspends.
 */
package app.ui.activation

suspend fun ActivationCallbackSuspend(
    onComplete: () -> Unit
) {
    onComplete()
}
