package app.injection;

import inject.Provider;

public final class PresenceTrackerProvider implements Provider<Object> {
    public final AppComponentImpl component;

    public PresenceTrackerProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    /**
     * Each call builds a new AppVerifyServiceSubcomponentFactory from component.appComponentImpl.
     */
    @Override // inject.Provider
    public final Object get() {
        return new AppVerifyServiceSubcomponentFactory(this.component.appComponentImpl);
    }
}
