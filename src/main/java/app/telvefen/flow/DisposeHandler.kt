/*
 * On any subscription event in the Cancel state, disposes the service's subscription, ignoring the
 * event's content.
 */
package app.telvefen.flow

import kotlin.jvm.functions.Function2

class DisposeHandler(
    private val owner: CancelStateSetup
) : Function2<SubscriptionAction.Cancel, SubscriptionEvent, Unit> {
    override fun invoke(state: SubscriptionAction.Cancel, event: SubscriptionEvent) {
        owner.outer.service.subscription.dispose()
    }
}
