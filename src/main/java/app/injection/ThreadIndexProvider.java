/*
 * Provider that hands out OutgoingCallHandlerFactory, the factory that starts OutgoingCallHandler
 * injection.
 */
package app.injection;

import javax.inject.Provider;

public final class ThreadIndexProvider implements Provider<Object> {
    public final AppComponentImpl component;

    public ThreadIndexProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        // Each get() builds a new factory from component.self.
        return new OutgoingCallHandlerFactory(this.component.self);
    }
}
