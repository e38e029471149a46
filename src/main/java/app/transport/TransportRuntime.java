/*
 * Holds the clocks, event scheduler and work scheduler used to send events, and exposes a
 * process-wide runtime through a lazily built HeaderBinding. initialize must run before
 * getInstance, which otherwise throws IllegalStateException. Each getInstance call asks the
 * binding's provider, so whether the same runtime comes back depends on that provider. Building a
 * runtime immediately hands an initialisation task to the work initializer's executor.
 */
package app.transport;

import android.content.Context;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

import app.destinations.Destination;
import app.events.Encoding;
import app.inject.Provider;
import app.scheduling.EventScheduler;
import app.tasks.SwitchRunnable;
import app.time.Clock;
import app.work.WorkInitializer;
import app.work.WorkScheduler;

public final class TransportRuntime implements ViewModelFactory {
    /**
     * volatile, so the double-checked locking in initialize publishes a fully built binding to
     * other threads.
     */
    public static volatile HeaderBinding instance;
    public final EventScheduler eventStore;
    public final WorkScheduler workScheduler;
    public final Clock uptimeClock;
    public final Clock wallClock;

    public TransportRuntime(Clock wallClock, Clock uptimeClock, EventScheduler eventStore, WorkScheduler workScheduler, WorkInitializer workInitializer) {
        this.wallClock = wallClock;
        this.uptimeClock = uptimeClock;
        this.eventStore = eventStore;
        this.workScheduler = workScheduler;
        Executor executor = workInitializer.executor;
        SwitchRunnable runnable = new SwitchRunnable(13, workInitializer);
        executor.execute(runnable);
    }

    public static TransportRuntime getInstance() {
        HeaderBinding headerBinding = instance;
        if (headerBinding == null) {
            throw new IllegalStateException("Not initialized!");
        }
        Provider<TransportRuntime> provider = headerBinding.runtimeProvider;
        return provider.get();
    }

    public static void initialize(Context context) {
        if (instance == null) {
            synchronized (TransportRuntime.class) {
                // The second check inside the lock stops two racing callers from both building a
                // binding; later calls with another context are ignored.
                if (instance == null) {
                    HeaderBinding.Builder builder = new HeaderBinding.Builder();
                    // getClass throws NullPointerException on a null context before it is stored.
                    context.getClass();
                    builder.context = context;
                    instance = builder.build();
                }
            }
        }
    }

    public final TransportFactory newFactory(Destination destination) {
        Set encodings;
        // GaldeRiaUser destinations get a read-only view of all Destination.ENCODINGS; all others
        // get only "proto".
        if (destination instanceof GaldeRiaUser) {
            encodings = Collections.unmodifiableSet(Destination.ENCODINGS);
        } else {
            encodings = Collections.singleton(new Encoding("proto"));
        }
        Account.Builder builder = ByteTransformer.builder();
        builder.setBackendName("cct");
        builder.extras = destination.getExtras();
        return new TransportFactory(encodings, builder.build(), this);
    }
}
