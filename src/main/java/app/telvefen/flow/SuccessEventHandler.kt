/*
 * Turns a device-move event arriving in the Update state into a Success action emitted through the
 * scope.
 */
package app.telvefen.flow

import kotlin.jvm.functions.Function2

class SuccessEventHandler(
    private val scope: EventScope
) : Function2<SubscriptionAction.Update, DeviceMoveEvent, Any> {
    override fun invoke(update: SubscriptionAction.Update, event: DeviceMoveEvent): Any {
        return scope.emit(update, SubscriptionAction.Success)
    }
}
