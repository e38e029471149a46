/*
 * Wires a session into a scope: registers a start handler, then subscribes call-state and
 * call-event flows from the service plus cancel and device-move event types, each to its handler.
 * Handlers given this setup reach the service through outer.
 */
package app.telvefen.flow

import kotlin.jvm.functions.Function1

class SubscriptionSetup(val outer: Service.Session) : Function1<EventScope, Any> {

    override fun invoke(scope: EventScope): Any {

        scope.onStart(StartHandler(this))

        scope.subscribe(
            eventFlow = GlobalSettingDao.observeCallStates(outer.service),
            handler = CallStartHandler(this, scope)
        )

        scope.subscribe(
            eventFlow = GlobalSettingDao.observeCallEvents(outer.service),
            handler = CallEventHandler(this, scope)
        )

        scope.subscribe(
            eventFlow = EventType(CancelEvent::class.java),
            handler = CancelEventHandler(scope)
        )

        scope.subscribe(
            eventFlow = EventType(DeviceMoveEvent::class.java),
            handler = DeviceMoveHandler(this, scope)
        )

        return Unit
    }

}
