package app.injection;

import inject.Provider;

public final class RosterProvider implements Provider<Object> {
    public final AppComponentImpl component;

    public RosterProvider(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    /**
     * Returns a new DeviceResetFragmentFactory per call, built from component.appComponentImpl.
     */
    @Override // inject.Provider
    public final Object get() {
        return new DeviceResetFragmentFactory(this.component.appComponentImpl);
    }
}
