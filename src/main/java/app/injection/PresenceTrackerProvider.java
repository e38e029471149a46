/*
 * Javax.inject Provider that creates AppVerifyServiceSubcomponentFactory instances lazily. The
 * AppComponentImpl is fixed at construction, and its self field is read whenever get() runs.
 */
package app.injection;

import javax.inject.Provider;

public final class PresenceTrackerProvider implements Provider<Object> {
    public final AppComponentImpl component;

    public PresenceTrackerProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    /**
     * Each call builds a new AppVerifyServiceSubcomponentFactory from component.self.
     */
    @Override // javax.inject.Provider
    public final Object get() {
        return new AppVerifyServiceSubcomponentFactory(this.component.self);
    }
}
