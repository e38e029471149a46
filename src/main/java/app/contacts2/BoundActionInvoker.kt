/*
 * Binds one TenantItem to an action, giving a no-argument callback that applies it.
 */
package app.contacts2

class BoundActionInvoker(
    private val action: (TenantItem) -> Unit,
    private val argument: TenantItem,
) : () -> Unit {
    override fun invoke() {
        action(argument)
    }
}
