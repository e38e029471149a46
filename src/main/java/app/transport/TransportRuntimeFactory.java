/*
 * Provides a TransportRuntime by taking each dependency from its own provider and passing them all
 * to the constructor. The clocks come from shared wall and uptime clock factory instances, and the
 * event scheduler, work scheduler and work initializer come from the factories passed in. Each get
 * call builds a new runtime, which queues its initialisation work again.
 */
package app.transport;

import app.factories.Factory;
import app.inject.Provider;
import app.scheduling.EventScheduler;
import app.scheduling.SchedulerFactory;
import app.time.Clock;
import app.time.UptimeClockFactory;
import app.time.WallClockFactory;
import app.work.WorkInitializer;
import app.work.WorkInitializerFactory;
import app.work.WorkScheduler;
import app.work.WorkSchedulerFactory;

public final class TransportRuntimeFactory implements Factory {
    public final Provider<EventScheduler> eventStoreProvider;
    public final Provider<WorkInitializer> executorProvider;
    public final Provider<Clock> uptimeClockProvider;
    public final Provider<Clock> wallClockProvider;
    public final Provider<WorkScheduler> workSchedulerProvider;

    public TransportRuntimeFactory(SchedulerFactory schedulerFactory, WorkSchedulerFactory workSchedulerFactory, WorkInitializerFactory workInitializerFactory) {
        WallClockFactory wallClockFactory = WallClockFactory.InstanceHolder.INSTANCE;
        UptimeClockFactory uptimeClockFactory = UptimeClockFactory.InstanceHolder.INSTANCE;
        this.wallClockProvider = wallClockFactory;
        this.uptimeClockProvider = uptimeClockFactory;
        // SchedulerFactory is cast through the raw Provider type, so its get result is used as an
        // EventScheduler without a compile-time check.
        this.eventStoreProvider = (Provider<EventScheduler>) (Provider) schedulerFactory;
        this.workSchedulerProvider = workSchedulerFactory;
        this.executorProvider = workInitializerFactory;
    }

    @Override // Provider
    public final Object get() {
        Clock wallClock = wallClockProvider.get();
        Clock uptimeClock = uptimeClockProvider.get();
        EventScheduler eventStore = eventStoreProvider.get();
        WorkScheduler workScheduler = workSchedulerProvider.get();
        WorkInitializer workInitializer = executorProvider.get();
        return new TransportRuntime(wallClock, uptimeClock, eventStore, workScheduler, workInitializer);
    }
}
