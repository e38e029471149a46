/*
 * On a cancel event, cancels the context's controller before emitting the Cancel action through
 * the scope.
 */
package app.telvefen.flow

import kotlin.jvm.functions.Function2

class CancelEventHandler(
    private val scope: EventScope
) : Function2<SubscriptionContext, CancelEvent, Any> {

    override fun invoke(context: SubscriptionContext, event: CancelEvent): Any {
        context.handle.controller.cancel()
        return scope.emit(context, SubscriptionAction.Cancel)
    }
}
