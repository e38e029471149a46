/*
 * On a device move, reads the clock once so the tick observer and the emitted Tick action share
 * one timestamp; the action's minute is zero.
 */
package app.telvefen.flow

import kotlin.jvm.functions.Function2

class DeviceMoveHandler(
    private val owner: SubscriptionSetup,
    private val scope: EventScope
) : Function2<SubscriptionContext, DeviceMoveEvent, Any> {

    override fun invoke(context: SubscriptionContext, event: DeviceMoveEvent): Any {
        val now = owner.outer.service.clock.now(0)
        val tickObserver = GlobalSettingDao.observeTicks(owner.outer.service, now)
        return scope.emit(context, SubscriptionAction.Tick(tickObserver, minute = 0, now = now))
    }
}
