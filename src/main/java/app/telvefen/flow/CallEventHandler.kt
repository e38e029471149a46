/*
 * Reacts to call events: Connected sends its call to the context's controller, Ended cancels that
 * controller, and every event, whatever its state, then emits Update through the scope.
 */
package app.telvefen.flow

import kotlin.jvm.functions.Function2

class CallEventHandler(
    private val owner: SubscriptionSetup,
    private val scope: EventScope
) : Function2<SubscriptionContext, CallEvent, Any> {

    override fun invoke(context: SubscriptionContext, event: CallEvent): Any {
        when (val state = event.state) {
            is CallState.Connected -> context.handle.controller.send(state.call)
            CallState.Ended -> context.handle.controller.cancel()
        }

        return scope.emit(context, SubscriptionAction.Update)
    }
}
